/*
 * Orders search models by ascending match start, so earlier matches come first and a start of -1
 * sorts before 0.
 */
package com.valvirex.vulture.search;

import java.util.Comparator;

/*
  按匹配起始位置升序排序
 */
final class MatchStartComparator implements Comparator<CallRecordSearchModel> {
        @Override
        public int compare( CallRecordSearchModel record1, CallRecordSearchModel record2) {
            return record1.matchStart - record2.matchStart;
        }
    }
