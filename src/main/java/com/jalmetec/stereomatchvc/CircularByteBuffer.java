/*
 * Fixed ring of reusable byte arrays handed out by slot index: acquire returns the next slot to
 * fill, dequeue returns the oldest filled slot, and a full ring overwrites its oldest slot.
 * allocate sizes the slots and resets the indexes.
 */
package com.jalmetec.stereomatchvc;

public class CircularByteBuffer {
	public byte[][] buffers = null;
	private int capacity = 0;
	private int itemSize = 0;
	private int readIndex = 0;
	private int filledCount = 0;
	/**
	 * Starts at -1 so that the first acquire lands on slot 0.
	 */
	private int writeIndex = -1;
	
	
	/**
	 * The caller checks getCount() > 0 first; this returns the slot to read, then moves readIndex
	 * on with wraparound.
	 */
	public int dequeue() {
		int out = readIndex;
		readIndex++;
		if(readIndex >= capacity) readIndex = 0;
		filledCount--;
		return out;
	}
 
	public void allocate(final int capacity, final int itemSize) {
		// The existing arrays are reused when the slot count and item size match; the indexes are
		// reset either way, so stored data drops out of the count.
		if (buffers == null || this.capacity != capacity || this.itemSize != itemSize) {
			buffers = new byte[capacity][];
			for (int i = 0; i < capacity; i++) {
				buffers[i] = new byte[itemSize];
			}
			this.capacity = capacity;
			this.itemSize = itemSize;
		}
		reset();
	}
	
	public int acquire() {
		writeIndex++;
		if(writeIndex >= capacity){
			writeIndex = 0;
		}
		
		// Meeting readIndex means the ring was either empty, so this is its first item, or full,
		// so the oldest slot is dropped by moving readIndex on. Example, capacity 3: acquires
		// return 0, 1, 2 with a count of 3; the fourth returns 0, readIndex becomes 1 and the
		// count stays 3.
		if(writeIndex == readIndex){
			if(filledCount == 0)
				filledCount = 1;
			else {
				readIndex++;
				if(readIndex >= capacity) readIndex = 0;
			}
		}
		else{
			filledCount++;
		}
		return writeIndex;
	}
 
	public int getCount() { return filledCount; }
	public int getCapacity() {return capacity;}
	
	public void deallocate() {
		if (buffers != null) {
			for (int i = 0; i < capacity; i++) {
				buffers[i] = null;
			}
			buffers = null;
			capacity = 0;
			itemSize = 0;
			reset();
		}
	}
	
	public void reset() {
		readIndex = 0;
		filledCount = 0;
		writeIndex = -1;
	}
}
