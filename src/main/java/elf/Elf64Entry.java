/*
 * Reads one 64-bit ELF program header entry into the Entry fields, using the header's table
 * offset, entry size and byte order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Entry
extends Entry
{
	public Elf64Entry(Reader2 reader,Header h,long offset)throws IOException
	{
		ByteBuffer	buffer;
		buffer=ByteBuffer.allocate(8);
		buffer.order(h.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		// position of the program header entry with this index
		offset=h.programHeaderOffset+offset*h.programHeaderEntrySize;
		type=reader.readUnsignedInt(buffer,offset);
		// In the 64-bit layout a flags word sits at 4, so the file offset moves to 8, the address
		// fields are full 64-bit values and memory size lies at 40.
		this.offset=reader.readLong(buffer,offset+8);
		virtualAddress=reader.readLong(buffer,offset+16);
		memorySize=reader.readLong(buffer,offset+40);
		return;
	}
}
