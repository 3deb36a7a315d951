package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Item
extends Item
{
	/**
	 * Only the info field of section t_i is kept.
	 */
	public Elf32Item(Reader2 r,Header h,int t_i)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(4);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		// info field of the section header entry with this index
		info=r.readUnsignedInt(buffer,h.sectionHeaderOffset+t_i*h.sectionHeaderEntrySize+28);
		return;
	}
}
