/*
 * Decodes fields of a tagged Parcel layout, in which each field begins with an int header. The
 * header's low 16 bits give an id, and its high 16 bits give the byte size or flag that the size
 * follows as its own int. readHeaderEnd validates the enclosing object header and returns where
 * the object ends, readTag fetches each field header, and the typed readers decode one field's
 * payload. Object and array readers return null for a zero size. Readers of variable-length data
 * then move the cursor to the recorded start plus size, so the next header is read from the
 * field's declared end. Malformed sizes or counts raise ParcelReadException.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ParcelFieldReader {
	
	/**
	 * Used by the primitive readers, where a zero size is not null but a mismatch, so an absent
	 * primitive value throws instead of defaulting.
	 */
	private static void assertFieldSize(Parcel parcel, int header, int size) {
		int fieldSize = readSize(parcel, header);
		if (fieldSize != size) {
			throw new ParcelReadException("Expected size " + size + " got " + fieldSize + " (0x"
					+ Integer.toHexString(fieldSize) + ")", parcel);
		}
	}
	
	/**
	 * Each element takes at least one 4-byte int, so a count above size / 4 cannot fit in the
	 * field; for example, size 12 allows at most 3. Negative counts are rejected too, before any
	 * array is sized from them.
	 */
	private static int readCount(Parcel parcel, int size) {
		int count = parcel.readInt();
		if (count < 0 || count > size / 4) {
			throw new ParcelReadException("Invalid element count " + count + " for size " + size, parcel);
		}
		return count;
	}
	
	/**
	 * Checks a size already obtained from readSize, for the Object readers that must test it for
	 * zero first; calling readSize again would consume an escaped size int a second time.
	 */
	private static void validateSize(Parcel parcel, int header, int actualSize, int expectedSize) {
		if (actualSize != expectedSize) {
			throw new ParcelReadException("Expected size " + expectedSize + " got " + actualSize
					+ " (0x" + Integer.toHexString(actualSize) + ")", parcel);
		}
	}
	
	public static BigDecimal readBigDecimal(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		// Record the payload start, just past the header and any escaped size, so the cursor can
		// later be set to the field's end.
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		// The payload is the unscaled value as a big-endian two's-complement byte array followed
		// by an int scale; for example, bytes {0x04, 0xD2} with scale 2 give 12.34.
		byte[] bytes = parcel.createByteArray();
		int scale = parcel.readInt();
		
		// Jump to the declared end rather than relying on how far the two reads advanced; for
		// example, start 100 with size 24 leaves the cursor at 124.
		parcel.setDataPosition(position + size);
		return new BigDecimal(new BigInteger(bytes), scale);
	}
	
	public static BigDecimal[] readBigDecimalArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		// After the count, elements follow one after another, each as a length-prefixed byte array
		// and then its int scale.
		int count = readCount(parcel, size);
		
		BigDecimal[] decimalArray = new BigDecimal[count];
		
		for (int i = 0; i < count; i++) {
			byte[] bytes = parcel.createByteArray();
			int scale = parcel.readInt();
			
			decimalArray[i] = new BigDecimal(new BigInteger(bytes), scale);
		}
		
		parcel.setDataPosition(position + size);
		return decimalArray;
	}
	
	public static BigInteger readBigInteger(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		byte[] bytes = parcel.createByteArray();
		
		parcel.setDataPosition(position + size);
		return new BigInteger(bytes);
	}
	
	public static BigInteger[] readBigIntegerArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		int count = readCount(parcel, size);
		
		BigInteger[] integers = new BigInteger[count];
		for (int i = 0; i < count; i++) {
			byte[] bytes = parcel.createByteArray();
			integers[i] = new BigInteger(bytes);
		}
		
		parcel.setDataPosition(position + size);
		return integers;
	}
	
	/**
	 * Booleans travel as a 4-byte int, and any nonzero value reads as true.
	 */
	public static boolean readBoolean(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 4);
		return (parcel.readInt() != 0);
	}
	
	public static Boolean readBooleanObject(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		if (size == 0) {
			return null;
		}
		
		validateSize(parcel, header, size, 4);
		return (parcel.readInt() != 0);
	}
	
	public static boolean[] readBooleanArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		boolean[] array = parcel.createBooleanArray();
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static Bundle readBundle(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		Bundle bundle = parcel.readBundle();
		parcel.setDataPosition(position + size);
		return bundle;
	}
	
	public static byte readByte(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 4);
		// Only the low 8 bits of the stored int survive the cast, so 0x1FF reads as -1.
		return (byte) parcel.readInt();
	}
	
	public static byte[] readByteArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		byte[] array = parcel.createByteArray();
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static byte[][] readByteArrayArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		int count = readCount(parcel, size);
		// The outer count comes first, then each inner array with its own length prefix.
		byte[][] byteArray = new byte[count][];
		for (int i = 0; i < count; i++) {
			byteArray[i] = parcel.createByteArray();
		}
		
		parcel.setDataPosition(position + size);
		return byteArray;
	}
	
	public static double readDouble(Parcel parcel, int header) {
		// Doubles, like longs, need exactly an 8-byte field.
		assertFieldSize(parcel, header, 8);
		return parcel.readDouble();
	}
	
	public static double[] readDoubleArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		double[] array = parcel.createDoubleArray();
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static Parcel[] readParcelArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		int count = readCount(parcel, size);
		Parcel[] array = new Parcel[count];
		for (int i = 0; i < count; i++) {
			// Every element carries its own size int; a size of 0 stands for a null entry and
			// consumes nothing further.
			int parcelSize = parcel.readInt();
			if (parcelSize == 0) {
				array[i] = null;
			} else {
				int parcelPosition = parcel.dataPosition();
				// Each non-null entry is copied into a freshly obtained Parcel that this method
				// does not recycle, so the returned Parcels belong to the caller.
				Parcel newParcel = Parcel.obtain();
				newParcel.appendFrom(parcel, parcelPosition, parcelSize);
				array[i] = newParcel;
				
				// Step past the copied bytes to the next element's size int.
				parcel.setDataPosition(parcelPosition + parcelSize);
			}
		}
		
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static Parcel readFieldParcel(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		// Copies the raw payload bytes, not a decoded value, into a new Parcel that is handed to
		// the caller without being recycled here.
		Parcel newParcel = Parcel.obtain();
		newParcel.appendFrom(parcel, position, size);
		
		parcel.setDataPosition(position + size);
		return newParcel;
	}
	
	public static float readFloat(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 4);
		return parcel.readFloat();
	}
	
	public static Float readFloatObject(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		if (size == 0) {
			return null;
		}
		
		validateSize(parcel, header, size, 4);
		return parcel.readFloat();
	}
	
	public static float[] readFloatArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		float[] array = parcel.createFloatArray();
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		ArrayList<T> list = parcel.createTypedArrayList(creator);
		parcel.setDataPosition(position + size);
		return list;
	}
	
	public static String readString(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		String string = parcel.readString();
		parcel.setDataPosition(position + size);
		return string;
	}
	
	public static String[] readStringArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		String[] array = parcel.createStringArray();
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static IBinder readBinder(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		IBinder binder = parcel.readStrongBinder();
		parcel.setDataPosition(position + size);
		return binder;
	}
	
	public static short readShort(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 4);
		// The cast keeps only the low 16 bits, so 0x18000 reads as -32768.
		return (short) parcel.readInt();
	}
	
	/**
	 * Low 16 bits of a header are the field id; for example, 0x00040003 has id 3.
	 */
	public static int getTypeId(int field) {
		return (field & 0xffff);
	}
	
	public static int readTag(Parcel parcel) {
		return parcel.readInt();
	}
	
	public static int readSize(Parcel parcel, int header) {
		// All upper 16 bits set: the real size follows as a separate int
		if ((header & 0xffff0000) == 0xffff0000) {
			return parcel.readInt();
		} else {
			// The masking after the signed shift drops sign-extended bits, so 0x00040003 gives
			// size 4 and 0x80000003 gives 0x8000.
			return (header >> 16) & 0xffff;
		}
	}
	
	public static int readInt(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 4);
		return parcel.readInt();
	}
	
	public static Integer readIntegerObject(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		if (size == 0) {
			return null;
		}
		
		validateSize(parcel, header, size, 4);
		return parcel.readInt();
	}
	
	public static int[] readIntArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		// createIntArray reads its own length prefix, while the field size decides where reading
		// resumes.
		int[] array = parcel.createIntArray();
		parcel.setDataPosition(size + position);
		return array;
	}
	
	public static ArrayList<Integer> readIntegerList(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Each element is a bare 4-byte int following the count.
		int count = readCount(parcel, size);
		for (int i = 0; i < count; i++) {
			list.add(Integer.valueOf(parcel.readInt()));
		}
		
		parcel.setDataPosition(position + size);
		return list;
	}
	
	public static long readLong(Parcel parcel, int header) {
		assertFieldSize(parcel, header, 8);
		return parcel.readLong();
	}
	
	public static Long readLongObject(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		if (size == 0) {
			return null;
		}
		
		validateSize(parcel, header, size, 8);
		return parcel.readLong();
	}
	
	public static long[] readLongArray(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		long[] array = parcel.createLongArray();
		parcel.setDataPosition(size + position);
		return array;
	}
	
	public static ArrayList<String> readStringList(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		ArrayList<String> list = parcel.createStringArrayList();
		parcel.setDataPosition(position + size);
		return list;
	}
	
	/**
	 * Fills the caller's list instead of returning one, and a zero-size field leaves that list
	 * untouched.
	 */
	public static void readList(Parcel parcel, int header, List list, ClassLoader loader) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return;
		}
		
		parcel.readList(list, loader);
		parcel.setDataPosition(position + size);
	}
	
	/**
	 * Consumes the object header and returns the absolute position where the object's fields end,
	 * which a caller can compare with dataPosition to know when to stop reading fields.
	 */
	public static int readHeaderEnd(Parcel parcel) {
		int tagSize = readTag(parcel);
		int objectSize = readSize(parcel, tagSize);
		int objectStart = parcel.dataPosition();
		// 20293 (0x4F45) is the id that marks an object header
		if (getTypeId(tagSize) != 20293) {
			throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(tagSize), parcel);
		}
		
		// objectEnd below objectStart means the int addition overflowed, and an end past dataSize
		// means the declared size exceeds the parcel; for example, start 8 with size 40 gives end
		// 48, which must not exceed dataSize.
		int objectEnd = objectStart + objectSize;
		if (objectEnd < objectStart || objectEnd > parcel.dataSize()) {
			throw new ParcelReadException("Size read is invalid start=" + objectStart + " end="
					+ objectEnd, parcel);
		}
		
		return objectEnd;
	}
	
	/**
	 * Lets a caller pass over a field without decoding it: readSize first consumes any escaped
	 * size int, then the cursor jumps over the payload.
	 */
	public static void skipField(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}
	
	public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		T[] array = parcel.createTypedArray(creator);
		parcel.setDataPosition(position + size);
		return array;
	}
	
	public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		
		// The creator reads straight from this parcel, and the reposition afterwards keeps later
		// fields aligned even if it consumes fewer than size bytes.
		T parcelable = creator.createFromParcel(parcel);
		parcel.setDataPosition(position + size);
		return parcelable;
	}
}
