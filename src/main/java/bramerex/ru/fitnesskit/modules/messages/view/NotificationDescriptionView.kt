/*
 * Marker view contract; it adds nothing to BaseView.
 */
package bramerex.ru.fitnesskit.modules.messages.view

import bramerex.ru.fitnesskit.base.BaseView

interface NotificationDescriptionView : BaseView
