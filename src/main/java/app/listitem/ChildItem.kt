package app.listitem

/**
 * An item shown under a ListItemGroup.
 */
open class ChildItem : ListItem()
