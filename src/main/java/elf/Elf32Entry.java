/*
 * Reads one 32-bit ELF program header entry into the Entry fields, turning the entry index into a
 * file position and reading unsigned words in the header's byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Entry
extends Entry
{
	public Elf32Entry(Reader2 reader,Header h,long offset)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(4);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		// position of the program header entry with this index
		offset=h.programHeaderOffset+offset*h.programHeaderEntrySize;
		type=reader.readUnsignedInt(buffer,offset);
		this.offset=reader.readUnsignedInt(buffer,offset+4);
		virtualAddress=reader.readUnsignedInt(buffer,offset+8);
		// Memory size sits at 20, past the physical address and file size words at 12 and 16.
		memorySize=reader.readUnsignedInt(buffer,offset+20);
		return;
	}
}
