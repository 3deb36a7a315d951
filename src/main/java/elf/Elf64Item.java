package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Item
extends Item
{
	/**
	 * Only the info field of section t_i is kept.
	 */
	public Elf64Item(Reader2 r,Header h,int t_i)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(8);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		// info field of the section header entry with this index
		info=r.readUnsignedInt(buffer,h.sectionHeaderOffset+t_i*h.sectionHeaderEntrySize+44);
		return;
	}
}
