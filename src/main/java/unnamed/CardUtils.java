package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Utility class for card sorting, grouping, record storage and random numbers
 */
public final class CardUtils {
    
    /**
     * Shared by every caller; it is null after clears() until cinitclone() runs again.
     */
    private static Random rnd;
    
    static {
        Static.regClass(60);
        // Seeds rnd when the class loads, so the random methods work without a setup call.
        cinitclone();
    }
    
    /**
     * Initialize random number generator
     */
    public static void cinitclone() {
        rnd = new Random();
    }
    
    /**
     * Generate a random number between min and max (exclusive of max)
     */
    public static int randomBetween(int min, int max) {
        // nextInt needs a positive bound, so an empty or reversed range returns min instead of
        // throwing.
        if (min >= max) return min;
        // The result lies in [min, max): randomBetween(3, 7) yields 3, 4, 5 or 6.
        return min + rnd.nextInt(max - min);
    }
    
    /**
     * Generate a random number whose magnitude is below the given bound (may be negative)
     */
    public static int randomBelow(int bound) {
    	// The remainder keeps the sign of nextInt(), so bound 10 gives -9..9. Bound 0 throws
    	// ArithmeticException.
    	return rnd.nextInt() % bound;
    }
    
    /**
     * Save a record to persistent storage
     */
    public static void saveRecord(String recordName, byte[] data) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(recordName, true);
        try {
            // Each name holds one record at ID 1. It is overwritten when present and added otherwise.
            // In RMS the first added record gets ID 1, which is the one loadRecord reads.
            if (rs.getNumRecords() > 0) {
            	rs.setRecord(1, data, 0, data.length);
            } else {
            	rs.addRecord(data, 0, data.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }
    
    /**
     * Delete a record from persistent storage
     */
    public static void deleteRecord(String recordName) throws RecordStoreException {
    	RecordStore.deleteRecordStore(recordName);
    }
    
    /**
     * Load a record from persistent storage
     */
    public static byte[] loadRecord(String recordName) {
        // Any failure, including a missing store or a missing record, returns null, which callers
        // treat as nothing saved.
        try {
            RecordStore rs = RecordStore.openRecordStore(recordName, false);
            try {
                return rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Save string to persistent storage
     */
    public static void saveText(String recordName, String text) {
        try {
        	// UTF-8 matches loadText. On any failure the trace is printed and the exception goes
        	// no further.
        	saveRecord(recordName, text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Load string from persistent storage
     */
    public static String loadText(String recordName) {
        byte data[] = loadRecord(recordName);
        if (data == null) return null;
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform default encoding only if UTF-8 decoding throws.
            return new String(data);
        }
    }
    
    /**
     * Save integer to persistent storage as a single byte
     */
    public static void saveByte(String recordName, int value) {
        try {
        	// Only the low 8 bits are kept, so 300 is stored as 44. Failures are ignored.
        	saveRecord(recordName, new byte[]{(byte)value});
        } catch (Exception e) {}
    }
    
    /**
     * Load byte from persistent storage, or -1 if missing
     */
    public static int loadByte(String recordName) {
        byte data[] = loadRecord(recordName);
        if (data == null) return -1;
        // The byte is signed, so stored values 128..255 load as -128..-1. A stored 255 loads as
        // -1, the same value as a missing record.
        return data[0];
    }
    
    /**
     * Clear all elements from a Vector
     */
    public static void clearVector(Vector v) {
        if (v != null) {
            v.removeAllElements();
        }
    }
    
    /**
     * Sort card hand.
     * @param cards Array of card IDs to sort
     * @param sortType 0 = by rank and suit, 1 = runs first, otherwise sets first
     */
    public static void sortHand(byte[] cards, byte sortType) {
        // IDs compare by rank (ID % 13) and then by ID, so card 1 comes before card 14 of the same
        // rank. The byte indices limit hands to 127 cards.
        if (sortType == 0) {
            for (byte i = 0; i < cards.length; ++i) {
                for (byte offset = i; offset < cards.length; ++offset) {
                    if ((cards[i] % 13) > (cards[offset] % 13) ||
                        (cards[i] % 13) == (cards[offset] % 13) &&
                        cards[i] > cards[offset]) {
                        byte temp = cards[i];
                        cards[i] = cards[offset];
                        cards[offset] = temp;
                    }
                }
            }
        } else {
            // findRuns relies on rank order, since it only chains cards lying after the start
            // card.
            sortHand(cards, (byte)0);

            byte idx = 0;
            int[] src = new int[cards.length];
            int[] sorted = new int[cards.length];

            for (byte i=0; i<cards.length; ++i) {
                src[i] = cards[i];
                sorted[i] = -1;
            }

            // Type 1 places rank sequences of 3 or more before same-rank sets of 2 or more. Other
            // types reverse the order. Cards taken by the first kind are already -1 in src when
            // the second pass runs.
            if (sortType == 1) {
                idx = (byte) findRuns(src, sorted, idx, true);
                idx = (byte) findRuns(src, sorted, idx, false);
            } else {
                idx = (byte) findRuns(src, sorted, idx, false);
                idx = (byte) findRuns(src, sorted, idx, true);
            }

            // Cards in no chain follow in rank order and fill every slot a chain did not claim.
            for (byte i=0; i<src.length; ++i) {
                if (src[i] != -1) {
                    sorted[idx++] = src[i];
                }
            }

            for (byte i=0; i<cards.length; ++i) {
                cards[i] = (byte) sorted[i];
            }
        }
    }

    /*
     * Helper function for sorting hand
     */
    private static int findRuns(int[] src, int[] dst, byte idx, boolean groups) {
        byte count = 0;
        byte offset = 0;
        // For each unclaimed card, later cards of src are chained into dst from idx. With groups
        // true, each next card is one rank higher, never past rank 12 and never card ID 12. With
        // groups false, it has the same rank and a different ID.
        for (byte i=0; i<src.length; ++i) {
            if (src[i] != -1) {
                count     = 0;
                dst[idx]  = src[i];
                offset    = idx;
                for (byte j = (byte)(i + 1); j < src.length && count <= src.length; ++j) {
                    if (groups) {
                        if (src[j] != -1 &&
                            (dst[offset + count] % 13) + 1 == src[j] % 13 &&
                            (dst[offset + count] % 13) != 12 && src[j] != 12) {
                            dst[++count + offset] = src[j];
                        }
                    } else {
                        if (src[j] != -1 &&
                            dst[count + offset] % 13 == src[j] % 13 &&
                            dst[count + offset] != src[j]) {
                            dst[++count + offset] = src[j];
                        }
                    }
                }

                // Runs need 3 cards and sets need 2. A shorter chain leaves idx unchanged, so its
                // slots are overwritten by the next chain or by sortHand's leftover pass.
                if (count >= (groups ? (byte)2 : (byte)1)) {
                    // Claimed cards become -1 in src so that later scans skip them.
                    for (byte j = idx; j < idx + count + 1; ++j) {
                        for (int k = 0; k < src.length; ++k) {
                            if (src[k] != -1 && src[k] == dst[j]) {
                                src[k] = -1;
                                break;
                            }
                        }
                    }
                    idx += count + 1;
                }
            }
        }

        // idx is the next free slot in dst after all kept chains.
        return idx;
    }
    
    /**
     * Sort cards in place
     */
    public static void sortCards(int[] cards) {
        for (byte i = 0; i < cards.length; ++i) {
            for (byte j = i; j < cards.length; ++j) {
                // Same order as sortHand type 0. An empty slot (-1) has remainder -1 and sorts to
                // the front.
                if ((cards[i] % 13) > (cards[j] % 13) ||
                    cards[i] > cards[j] && (cards[i] % 13) == (cards[j] % 13)) {
                    // Values must fit in a byte, since the swap passes through one.
                    byte temp = (byte)cards[i];
                    cards[i] = cards[j];
                    cards[j] = temp;
                }
            }
        }
    }
    
    /**
     * Find groups or runs of cards
     * @param cards Array of card IDs
     * @param dst Destination array to store grouped cards
     * @param groupIdx Index of the first group to fill
     * @param isRun true to find runs, false to find groups
     * @return Index after the last group found
     */
    private static int findGroups(int[] cards, int[][] dst, int groupIdx, boolean isRun) {
        // Sorts the caller's array in place, and claimed cards are then marked -1 in it.
        sortCards(cards);
        
        byte count = 0;
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] == -1) continue;
            
            count = 0;
            // dst needs a row at groupIdx whenever an unclaimed card remains, and each row must
            // fit the longest chain.
            dst[groupIdx][0] = cards[i];
            
            if (isRun) {
                // Find runs (consecutive numbers in same suit)
                for (byte j = 0; j < cards.length && count <= cards.length; ++j) {
                    if (cards[j] == -1) continue;
                    if (dst[groupIdx][count] + 1 == cards[j] && 
                        dst[groupIdx][count] / 13 == cards[j] / 13) {
                        dst[groupIdx][++count] = cards[j];
                        // Restarts the scan after each match, so the next card of the run is found
                        // wherever it lies.
                        j = -1;
                    }
                }
            } else {
                // Find groups (same rank, different suits)
                for (byte j = (byte)(i+1); j < cards.length && count <= cards.length; ++j) {
                    if (cards[j] == -1) continue;
                    if (dst[groupIdx][count] % 13 == cards[j] % 13 && 
                        dst[groupIdx][count] != cards[j]) {
                        dst[groupIdx][++count] = cards[j];
                    }
                }
            }
            
            // Three or more cards make a group. A shorter attempt is emptied so that the same row
            // is reused.
            boolean validGroup = count >= 2;
            if (validGroup) {
                // Remove grouped cards from source array
                int[] group = dst[groupIdx];
                int[] source = cards;
                
                for (byte j = 0; j < source.length; ++j) {
                    if (source[j] == -1) continue;
                    for (byte k = 0; k < group.length; ++k) {
                        if (group[k] != -1 && group[k] == source[j]) {
                            source[j] = -1;
                            break;
                        }
                    }
                }
                ++groupIdx;
            } else {
                fillEmpty(dst[groupIdx]);
            }
        }
        
        return groupIdx;
    }
    
    /**
     * Arrange cards into runs and groups
     */
    public static void arrangeCards(int[] cards, int[][] dst, int mode) {
        // Clear destination arrays
        for (byte i = 0; i < dst.length; ++i) {
            // findGroups writes only the slots it fills and reads whole rows, so leftover values
            // would be taken as cards.
            for (byte j = 0; j < dst[i].length; ++j) {
                dst[i][j] = -1;
            }
        }
        
        // Create working copy
        int[] temp1 = new int[cards.length];
        for (byte i = 0; i < cards.length; ++i) {
            temp1[i] = cards[i];
        }
        
        // The first pass looks for runs when mode is 0, the second pass when mode is 1
        byte groupCount = (byte)findGroups(temp1, dst, 0, mode == 0);
        // The copy is refilled with every card, so the second pass may claim cards the first pass
        // already grouped. Any mode other than 0 or 1 makes both passes look for sets.
        for (byte i = 0; i < cards.length; ++i) {
            temp1[i] = cards[i];
        }
        findGroups(temp1, dst, groupCount, mode == 1);
    }
    
    /*
     * Helper function that counts the cards on the left or right of a given card.
     */
    private static int countSide(int[] src, int desired, boolean left) {
        // Counts non-empty slots before and after desired. If desired is absent, every non-empty
        // card counts as left and the right count is 0.
        byte leftc = 0;
        byte rightc = 0;
        byte count = (byte) src.length;

        for (byte i=0; i<src.length; ++i) {
            if (src[i] == desired) {
                count = i;
            }

            if (src[i] != -1 && i < count) {
                leftc++;
            } else if (src[i] != -1 && i > count) {
                rightc++;
            }
        }

        return (left ? leftc : rightc);
    }

    /*
     * Helper function that clears cards on one side of a given card.
     */
    private static void markSide(int[] src, int desired, boolean right) {
        // With right true, every slot before desired is cleared. With right false, desired and
        // every slot after it are cleared. If desired is absent, right true clears the whole array
        // and right false clears nothing.
        byte count = -1;

        for (byte i=0; i<src.length; ++i) {
            if (src[i] == desired) {
                count =(byte)src.length;
            }

            if (right && count <= i) {
                src[i] = -1;
            }

            if (!right && count >= i) {
                src[i] = -1;
            }
        }
    }

    /*
     * Helper function that verifies all groups and runs held in the group array.
     * Groups with fewer than 3 cards are cleared; in groups of mixed ranks, cards
     * of segments shorter than 3 cards are cleared.
     */
    private static void filterGroups(int[][] src) {
        for (byte i=0; i<src.length; ++i) {
            if (countCards(src[i]) >= 3) {
                // dst holds the first card while every card shares its rank, and -2 marks mixed
                // ranks. Card IDs are cast to byte here.
                byte dst = -1;

                // Checks if cards are groups
                for (byte j=0; j<src[i].length; ++j) {
                    if (dst == -1 && src[i][j] != -1) {
                        dst = (byte) src[i][j];
                    }
                    if (dst != -1 && src[i][j] != -1 &&
                        dst % 13 != src[i][j] % 13) {
                        dst = -2;
                    }
                }

                if (dst == -2) {
                    byte arc = 0;
                    byte combo = 0;

                    // Checks if cards are runs
                    for (byte j=0; j<=src[i].length; ++j) {
                        if (j < src[i].length && src[i][j] != -1) {
                            combo++;
                        } else {
                            if (combo < 3) {
                                for (byte k=arc; k<j; ++k) {
                                    src[i][k] = -1;
                                }
                            }
                            arc = (byte)(j + 1);
                            combo = 0;
                        }
                    }
                } 
            } else fillEmpty(src[i]);
        }
    }

    /**
     * Resolves cards shared between groups for the groups holding the given cards,
     * then filters the groups
     */
    public static void removeCards(int[][] src, int[] rem) {
        for (byte i=0; i<rem.length; ++i) {
            if (rem[i] != -1) {
                // -2 means no row holding rem[i] has been found yet. Only the first such row is
                // processed.
                byte subset = -2;

                for (byte j=0; j<src.length; ++j) {
                    for (byte k=0; k<src[j].length; ++k) {
                        if (rem[i] == src[j][k]) {
                            subset = j;
                            break;
                        }
                    }

                    // Found a subset with the given card
                    if (subset != -2) {
                        for (byte m=0; m<src[subset].length; ++m) {
                            if (src[subset][m] != -1) {
                                int card = src[subset][m];
                                // A card of that row that is also held by another row ends up in
                                // only one of them.
                                if (OccCounter(src, card) > 1) {
                                    boolean check = false;

                                    for (byte k=0; k<src.length; ++k) {
                                        if (k != subset) {
                                            for (byte l=0; l<src[k].length; ++l) {
                                                if (src[k][l] != -1 && src[k][l] == card) {
                                                    // offset is where the other row holds a card of rem,
                                                    // or -1 if it holds none. With -1, the card is
                                                    // simply dropped from the other row.
                                                    byte offset = findLoc(rem, src[k], card);

                                                    if (offset != -1) {
                                                        // A same-rank set of 3 or fewer keeps the card,
                                                        // which is then dropped from the subset row instead.
                                                        // A larger set gives the card up.
                                                        if (src[k][0] % 13 == card % 13) {
                                                            if (countCards(src[k]) <= 3) {
                                                                check = true;
                                                                continue;
                                                            }
                                                        } else {
                                                            // In a run, the card and everything beyond it, away
                                                            // from the rem card, are cut if 3 or more cards
                                                            // remain on the near side. Otherwise the run keeps
                                                            // the card.
                                                            if (l > offset) {
                                                                if (countSide(src[k], src[k][l], true) >= 3) {
                                                                    markSide(src[k], src[k][l], false);
                                                                    
                                                                } else {
                                                                    check = true;
                                                                    continue;
                                                                }
                                                            } else if (l < offset) {
                                                                if (countSide(src[k], src[k][l], false) >= 3) {
                                                                    markSide(src[k], src[k][l], true);
                                                                } else {
                                                                    check = true;
                                                                    continue;
                                                                }
                                                            } else {
                                                                check = true;
                                                                continue;
                                                            }
                                                        }
                                                    }

                                                    src[k][l] = -1;
                                                }
                                            }
                                        }
                                    }

                                    if (check) {
                                        src[subset][m] = -1;
                                    }
                                }
                            }
                        }
                        
                        break;
                    }
                }
            }
        }

        filterGroups(src);
    }

    /*
     * Counts how often a card occurs in all groups
     */
    private static byte OccCounter(int[][] checkArray, int desired) {
        byte count = 0;
        for (byte i=0; i<checkArray.length; ++i) {
            for (byte j=0; j<checkArray[i].length; ++j) {
                if (desired == checkArray[i][j]) {
                    count++;
                }
            }
        }
        return count;
    }

    /*
     * Returns the position in src of the first card of rem that src holds, or -1
     */
    private static byte findLoc(int[] rem, int[] src, int desired) {
        for (byte i=0; i<rem.length; ++i) {
            if (rem[i] != -1 || desired != rem[i]) {
                for (byte j=0; j<src.length; ++j) {
                    if (src[j] != -1 && src[j] == rem[i]) {
                        return j;
                    }
                }
            }
        }

        return -1;
    }
    
    /**
     * Remove duplicate cards from groups
     */
    public static void dedupeGroups(int[][] src) {
        for (byte i = 0; i < src.length; ++i) {
            for (byte j = 0; j < src[i].length; ++j) {
                if (src[i][j] == -1) continue;
                
                int data = src[i][j];
                // The card is restored through a byte, so card IDs must fit in one.
                byte pos = (byte)src[i][j];
                
                // Clears the first copy of the card in each row, its own included, and then
                // restores this slot. Each other row holding the card loses one copy.
                for (byte k = 0; k < src.length; ++k) {
                    for (byte l = 0; l < src[k].length; ++l) {
                        if (src[k][l] == data) {
                            src[k][l] = -1;
                            break;  // Break inner loop only
                        }
                    }
                }
                
                src[i][j] = pos;
            }
        }
        
        // Rows that lost cards may fall below 3 and be emptied.
        filterGroups(src);
    }
    
    /**
     * Find sequences of cards
     */
    public static int findSequence(int[] cards, int[] dst) {
        byte count = 0;
        // cards must not be empty, since dst[0] is seeded from cards[0].
        dst[0] = cards[0];
        byte ptr = 0;
        
        // Look for consecutive numbers in same suit
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] != -1 && dst[ptr + count] + 1 == cards[i] && 
                dst[ptr + count] / 13 == cards[i] / 13) {
                ++count;
            } else {
                if (count >= 2) {
                    ptr += count + 1;
                }
                count = 0;
            }
            // Each card is written at ptr + count, and a chain of 3 or more is kept by moving ptr
            // past it. Example: 4, 5, 6, 20 leaves 4, 5, 6 in dst[0..2] and ptr at 3.
            dst[ptr + count] = cards[i];
        }
        
        // Look for same rank cards
        for (byte i = 0; i < cards.length; ++i) {
            // Continues from the first pass's ptr and count, chaining same-rank cards with
            // different IDs in array order.
            if (cards[i] != -1 && dst[ptr + count] % 13 == cards[i] % 13 && 
                dst[ptr + count] != cards[i]) {
                ++count;
            } else {
                if (count >= 2) {
                    ptr += count + 1;
                }
                count = 0;
            }
            dst[ptr + count] = cards[i];
        }
        
        // ptr moves past a chain only when a later card breaks that chain.
        return ptr;
    }
    
    /**
     * Fill array with -1 (empty)
     */
    public static void fillEmpty(int[] arr) {
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = -1;
        }
    }
    
    /**
     * Count non-empty cards in array
     */
    public static int countCards(int[] cards) {
        int count = 0;
        for (int i = 0; i < cards.length; ++i) {
            if (-1 != cards[i]) {
                ++count;
            }
        }
        return count;
    }
    
    /**
     * Check if the cards form consecutive pairs of the same rank, each pair in ascending order
     */
    public static boolean isSameRankPair(int[] cards) {
        // Pairs are (0,1), (2,3) and so on, so the length must be even. An empty array gives
        // false. Example: 0, 13, 5, 18 gives true.
        for (byte i = 0; i < cards.length; i += 2) {
            if ((cards[i] % 13) == (cards[i + 1] % 13) && cards[i] < cards[i + 1]) {
                if (i == cards.length - 2) return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Check if the first four cards share one rank in ascending order
     */
    public static boolean isSuitedRun(int[] cards) {
        // Strictly rising IDs make the four cards distinct. At least four cards are needed, and
        // any further cards are ignored.
        if ((cards[0] % 13) == (cards[1] % 13) && cards[0] < cards[1] &&
            (cards[1] % 13) == (cards[2] % 13) && cards[1] < cards[2] &&
            (cards[2] % 13) == (cards[3] % 13) && cards[2] < cards[3]) {
            return true;
        }
        return false;
    }
    
    /**
     * Releases the random number generator
     */
    public static void clears() {
        // Until cinitclone() runs again, randomBelow, and randomBetween with min < max, throw
        // NullPointerException.
        rnd = null;
    }
}
