package nope;

/** ChunkState's owner type; nothing in the files gives it more. */
final class ChunkStateOwner {
}
