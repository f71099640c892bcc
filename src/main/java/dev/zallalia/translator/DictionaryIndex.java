/*
 * Bundles a dictionary map with an update time and a version number as one value. Equality, hash
 * and text form all use the same three fields, so two indexes match only when all three match.
 */
package dev.zallalia.translator;

import java.util.LinkedHashMap;

public final class DictionaryIndex {
   public final LinkedHashMap dictionaries;
   public final long updatedAt;
   public final int version;

   public DictionaryIndex(LinkedHashMap dictionaries, long updatedAt, int version) {
      // The caller's map is kept by reference, so later changes to it show through here.
      this.dictionaries = dictionaries;
      this.updatedAt = updatedAt;
      this.version = version;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DictionaryIndex)) {
         return false;
      } else {
         DictionaryIndex index = (DictionaryIndex)other;
         // Map equality ignores insertion order, so equal entries in a different order still
         // match.
         if (!this.dictionaries.equals(index.dictionaries)) {
            return false;
         } else if (this.updatedAt != index.updatedAt) {
            return false;
         } else {
            return this.version == index.version;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.dictionaries.hashCode();
      // XOR of the high and low 32 bits folds the long into an int, the same way Long.hashCode
      // does.
      result = (result * 31 + (int)(this.updatedAt ^ this.updatedAt >>> 32)) * 31;
      return result + this.version;
   }

   @Override
   public final String toString() {
      return "DictionaryIndex(dictionaries=" + this.dictionaries + ", updatedAt=" + this.updatedAt + ", version=" + this.version + ")";
   }
}
