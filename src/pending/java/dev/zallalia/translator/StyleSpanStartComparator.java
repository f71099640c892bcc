package dev.zallalia.translator;

import java.util.Comparator;

import kotlin.ResultKt;

// Orders style spans by their start offset.
public final class StyleSpanStartComparator implements Comparator {
   /**
    * The Comparator is raw, so the element type is not checked at compile time.
    */
   @Override
   public final int compare(Object first, Object second) {
      // Spans must be StyleSpan instances; any other type throws ClassCastException. Equal starts
      // compare as zero.
      return ResultKt.compareValues(((StyleSpan)first).start, ((StyleSpan)second).start);
   }
}
