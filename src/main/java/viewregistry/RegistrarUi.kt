package viewregistry

/**
 * Marks a view type that RegistrarViewGroup can load by its registered name.
 */
interface RegistrarUi
