package com.zalmelin.timetable;

import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * Minimal BreakIterator; next() jumps to the end of the text, then reports DONE.
 */
public final class MyIterator extends BreakIterator
{

   private CharacterIterator text;

   private boolean atEnd;

   /* (non-Javadoc)
    * @see java.text.BreakIterator#current()
    */
   @Override
   public int current()
   {
      return 0;
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#first()
    */
   @Override
   public int first()
   {
      atEnd = false;
      return 0;
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#following(int)
    */
   @Override
   public int following(int pos)
   {
      // Gives one past pos with no bounds check against the text.
      return pos + 1;
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#getText()
    */
   @Override
   public CharacterIterator getText()
   {
      return text;
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#last()
    */
   @Override
   public int last()
   {
      // setText must have been called first, or this and next throw on the null text.
      return text.getEndIndex();
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#next()
    */
   @Override
   public int next()
   {
      if (atEnd)
      {
         return DONE;
      }
      atEnd = true;
      return text.getEndIndex();
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#next(int)
    */
   @Override
   public int next(int n)
   {
      return text.getEndIndex();
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#previous()
    */
   @Override
   public int previous()
   {
      return 0;
   }

   /* (non-Javadoc)
    * @see java.text.BreakIterator#setText(java.text.CharacterIterator)
    */
   @Override
   public void setText(CharacterIterator text1)
   {
      text = text1;
      atEnd = false;
   }
}
