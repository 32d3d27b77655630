package nope;

/** CheckHolder's owner type; nothing in the files gives it more. */
final class CheckRegistry {
}
