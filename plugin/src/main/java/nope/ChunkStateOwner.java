package nope;

/** ChunkState's owner type. */
final class ChunkStateOwner {
}
