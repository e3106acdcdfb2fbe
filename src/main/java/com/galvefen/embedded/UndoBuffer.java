/*
 * A circular history of Picture snapshots with a cursor for undo and redo. head is the oldest
 * entry, tail is one past the newest, and one of the 21 slots is always left free, so at most 20
 * are kept. item hands out twin() of the entry at the cursor.
 */
package com.galvefen.embedded;

public class UndoBuffer {

   static final int SIZE = 21;
   Picture[] data;
   int     head,
           tail,
           current;

   public UndoBuffer()
   {
      data = new Picture[SIZE];
      head = 0;
      tail = 0;
      current = SIZE-1;
   }

   int incPtr(int p)
   {
      if (p+1 == SIZE)
         return 0;
      else
         return p+1;
   }

   int decPtr(int p)
   {
   	if (p == 0)
   	   return SIZE-1;
      else
         return p-1;
   }

   public boolean empty()
   {
      if (head != tail)
         return false;
      else
         return true;
   }

   public boolean full()
   {
      if (incPtr(tail) != head)
         return false;
      else
         return true;
   }

   public boolean isFirst()
   {
   		if (current != head)
           return false;
   		else
           return true;
   }

   public boolean isLast()
   {
   		if (incPtr(current) != tail)
           return false;
   		else
           return true;
   }

   public void forth()
   {
   	current = incPtr(current);
   }

   public void back()
   {
   	current = decPtr(current);
   }

   public void add(Picture pic)
   {
		// Entries after current are discarded; the first add wraps current from 20 to slot 0.
		tail = incPtr(current);
		if (full())
      	dropOldest();
      data[tail] = pic;
		current = tail;
      tail = incPtr(tail);
   }

   void dropOldest()
   {
       head = incPtr(head);
   }

   public Picture item()
   {
      return data[current].twin();
   }

}
