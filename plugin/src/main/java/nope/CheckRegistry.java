package nope;

/** CheckHolder's owner type. */
final class CheckRegistry {
}
