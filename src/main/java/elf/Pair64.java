/*
 * Reads the t_i-th pair of 64-bit values from a table at offset, with 16 bytes per pair; t_i 2
 * starts at offset+32.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pair64
extends Pair2
{
	public Pair64(Reader2 r,Header h,long offset,int t_i)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(8);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		offset+=16*t_i;
		first=r.readLong(buffer,offset);
		second=r.readLong(buffer,offset+8);
		return;
	}
}
