/*
 * Parses the fixed fields of a 64-bit ELF file header through Reader2, then acts as the factory
 * for 64-bit entries, section items and pairs. Each of these shares this header's reader and byte
 * order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header
extends Header
{
	private final Reader2 reader;

	public Elf64Header(boolean t_bigEndian,Reader2 t_reader)throws IOException
	{
		ByteBuffer	buffer;
		bigEndian=t_bigEndian;
		reader=t_reader;
		// Eight bytes so the 64-bit table offsets at 32 and 40 fit; the two-byte fields reuse the
		// same buffer.
		buffer=ByteBuffer.allocate(8);
		buffer.order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
		type=reader.readUnsignedShort(buffer,16);
		// The table offsets widen to 64 bits, which pushes every later field 12 bytes past its
		// ELF32 position, for example the section name index moves from 50 to 62.
		programHeaderOffset=reader.readLong(buffer,32);
		sectionHeaderOffset=reader.readLong(buffer,40);
		programHeaderEntrySize=reader.readUnsignedShort(buffer,54);
		programHeaderCount=reader.readUnsignedShort(buffer,56);
		sectionHeaderEntrySize=reader.readUnsignedShort(buffer,58);
		sectionHeaderCount=reader.readUnsignedShort(buffer,60);
		sectionNameIndex=reader.readUnsignedShort(buffer,62);
		return;
	}
	@Override
	public Pair2 readPair(long offset,int t_i)throws IOException
	{
		return(new Pair64(reader,this,offset,t_i));
	}
	@Override
	public Entry readEntries(long t_i)throws IOException
	{
		return(new Elf64Entry(reader,this,t_i));
	}
	@Override
	public Item readItem(int t_i)throws IOException
	{
		return(new Elf64Item(reader,this,t_i));
	}
}
