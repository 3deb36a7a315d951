/*
 * Reads the t_i-th pair of unsigned 32-bit words from a table starting at offset; pairs are 8
 * bytes apart, so t_i 3 starts at offset+24.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pair32
extends Pair2
{
	public Pair32(Reader2 r,Header h,long offset,int t_i)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(4);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		offset+=8*t_i;
		first=r.readUnsignedInt(buffer,offset);
		second=r.readUnsignedInt(buffer,offset+4);
		return;
	}
}
