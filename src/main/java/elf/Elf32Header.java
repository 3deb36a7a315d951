/*
 * Parses the fixed fields of a 32-bit ELF file header through Reader2, then acts as the factory
 * for 32-bit program header entries, section items and address pairs. It keeps the reader and byte
 * order, so every object it creates reads the same file the same way.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header
extends Header
{
	private final Reader2 reader;

	public Elf32Header(boolean t_bigEndian,Reader2 t_reader)throws IOException
	{
		ByteBuffer	buffer;
		bigEndian=t_bigEndian;
		reader=t_reader;
		// Four bytes fits the widest field here, because the 32-bit layout has no header field
		// wider than 32 bits.
		buffer=ByteBuffer.allocate(4);
		buffer.order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		// Offsets follow the ELF32 header layout: the 16-byte identification block comes before
		// type.
		type=reader.readUnsignedShort(buffer,16);
		programHeaderOffset=reader.readUnsignedInt(buffer,28);
		sectionHeaderOffset=reader.readUnsignedInt(buffer,32);
		programHeaderEntrySize=reader.readUnsignedShort(buffer,42);
		programHeaderCount=reader.readUnsignedShort(buffer,44);
		sectionHeaderEntrySize=reader.readUnsignedShort(buffer,46);
		sectionHeaderCount=reader.readUnsignedShort(buffer,48);
		sectionNameIndex=reader.readUnsignedShort(buffer,50);
		return;
	}
	@Override
	public Pair2 readPair(long offset,int t_i)throws IOException
	{
		return(new Pair32(reader,this,offset,t_i));
	}
	@Override
	public Entry readEntries(long t_i)throws IOException
	{
		return(new Elf32Entry(reader,this,t_i));
	}
	@Override
	public Item readItem(int t_i)throws IOException
	{
		return(new Elf32Item(reader,this,t_i));
	}
}
