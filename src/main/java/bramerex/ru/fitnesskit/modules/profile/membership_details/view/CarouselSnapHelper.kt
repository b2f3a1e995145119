package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import androidx.recyclerview.widget.PagerSnapHelper

/** Settles the carousel on one card per swipe, centred. */
class CarouselSnapHelper : PagerSnapHelper()
