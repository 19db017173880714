/*
 * Orders Book elements by one of three keys chosen by sortType at construction; each element is
 * cast to Book, so other element types throw ClassCastException.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;

import com.brarotix.tuzibook.data.db.entity.Book;

import java.util.Comparator;

public final class BookSortComparator<T> implements Comparator<T> {
   // 0: by book name, 1: by latest chapter update (newest first), 2: by last read time (newest first)
   public final int sortType;

   @Override
   public final int compare(T a, T b) {
      switch(this.sortType) {
      case 0:
         return ComparisonsKt.compareValues(((Book) a).getBookName(), ((Book) b).getBookName());
      case 1:
         // Passing b before a reverses the order: dates 100 for a and 200 for b compare positive,
         // so b sorts first.
         return ComparisonsKt.compareValues(((Book) b).getLastUpdateChapterDate(), ((Book) a).getLastUpdateChapterDate());
      case 2:
         return ComparisonsKt.compareValues(((Book) b).getDurChapterTime(), ((Book) a).getDurChapterTime());
      default:
         throw null;
      }
   }

   public BookSortComparator(int sortType) {
      this.sortType = sortType;
   }
}
