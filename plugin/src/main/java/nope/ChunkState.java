/*
 * Package-private holder that pairs a ChunkStateOwner with an int index and a long timestamp.
 */
package nope;

final class ChunkState
{
    private ChunkStateOwner chunk;
    private int index;
    private long timestamp;
    
    ChunkState(final ChunkStateOwner chunk) {
        super();
    }
}
