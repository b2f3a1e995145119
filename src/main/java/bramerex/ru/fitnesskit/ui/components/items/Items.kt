package bramerex.ru.fitnesskit.ui.components.items

/** A vertical gap of height dp. */
class EmptySpaceItem(val height: Int)

/**
 * Has no fields, so every instance is alike.
 */
class FullDividerItem

/** A divider indented from the start. */
class LineDividerItem

class HeaderItem2(val title: String)

/** The user's card: name, a hint under it and the photo. */
class ProfileItem2(val name: String, val subtitle: String, val imageUrl: String?)

class ExitButtonItem
