/*
 * Static helpers for a card game: a shared Random for draws, single-record persistence through the
 * javax.microedition.rms RecordStore, and routines that sort a hand and split it into melds. Cards
 * are small ints where value % 13 is what the code compares as rank and value / 13 is the block a
 * run must stay inside, while -1 marks an empty slot in every array. arrangeMelds fills a meld
 * table in two passes that each start from the whole hand, so one card can land in two melds.
 * discardCards and normalizeMelds then strip shared cards, and both finish with cleanMelds, which
 * drops groups shorter than three.
 */
package app.game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class CardUtil {
    /**
     * Shared by randomInRange and randomBelow; it is null after clears() until cinitclone runs
     * again.
     */
    private static Random random;
    
    static {
        Static.regClass(60);
        cinitclone();
    }
    
    /**
     * Rebuilds the shared Random. The static block calls it once, and it must be called again
     * after clears() before any random helper is used.
     */
    public static void cinitclone() {
        random = new Random();
    }
    
    /**
     * Returns a value from min up to max - 1, because nextInt(n) excludes n; for example 3 and 7
     * give 3, 4, 5 or 6. When min is not below max the range is empty and min comes back
     * unchanged, which also keeps nextInt from getting a zero or negative bound.
     */
    public static int randomInRange(final int min, final int max) {
        if (min >= max) {
            return min;
        }
        return min + random.nextInt(max - min);
    }
    
    public static int randomBelow(final int bound) {
        // The remainder keeps the sign of nextInt(), so the result runs from -(bound - 1) to bound
        // - 1, e.g. -4..4 for bound 5; a zero bound throws ArithmeticException.
        return random.nextInt() % bound;
    }
    
    /**
     * Keeps one record per store. The store is created on first use, record 1 is overwritten when
     * any record exists, and otherwise the bytes are added as the first record. Any failure is
     * rethrown as a RuntimeException carrying only the message text, and the store is closed in
     * every case.
     */
    public static void saveRecord(final String recordName, final byte[] bytes) {
        RecordStore openRecordStore = null;
        try {
            openRecordStore = RecordStore.openRecordStore(recordName, true);
            if (openRecordStore.getNumRecords() > 0) {
                openRecordStore.setRecord(1, bytes, 0, bytes.length);
            }
            else {
                openRecordStore.addRecord(bytes, 0, bytes.length);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex.toString());
        }
        finally {
            if (openRecordStore != null) {
                try {
                    // Close errors are dropped so they cannot replace the outcome of the write.
                    openRecordStore.closeRecordStore();
                }
                catch (Exception ex) {}
            }
        }
    }
    
    public static void deleteRecord(final String recordName) {
        RecordStore.deleteRecordStore(recordName);
    }
    
    /**
     * Opens without creating, so a missing store, a missing record 1 or any other error yields
     * null rather than an exception; the finally block still closes the store on that early
     * return.
     */
    public static byte[] loadRecord(final String recordName) {
        byte[] record;
        RecordStore openRecordStore = null;
        try {
            openRecordStore = RecordStore.openRecordStore(recordName, false);
            record = openRecordStore.getRecord(1);
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            if (openRecordStore != null) {
                try {
                    openRecordStore.closeRecordStore();
                }
                catch (Exception ex) {}
            }
        }
        return record;
    }
    
    /**
     * Stores the string as UTF-8 bytes. Errors, including the RuntimeException from saveRecord,
     * are only printed, so the caller gets no signal that the write failed.
     */
    public static void saveText(final String recordName, final String s) {
        try {
            saveRecord(recordName, s.getBytes("UTF-8"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns null when nothing was saved; if UTF-8 decoding throws, it falls back to the platform
     * default charset.
     */
    public static String loadText(final String recordName) {
        final byte[] record = loadRecord(recordName);
        if (record == null) {
            return null;
        }
        try {
            return new String(record, "UTF-8");
        }
        catch (Exception ex) {
            return new String(record);
        }
    }
    
    /**
     * Only the low 8 bits of n are kept, and any failure is silently ignored.
     */
    public static void saveByte(final String recordName, final int n) {
        try {
            saveRecord(recordName, new byte[] { (byte)n });
        }
        catch (Exception ex) {}
    }
    
    /**
     * The stored byte is sign-extended, so values saved as 128..255 come back as -128..-1; a saved
     * 255 therefore reads the same as a missing record, which also returns -1.
     */
    public static int loadByte(final String recordName) {
        final byte[] record = loadRecord(recordName);
        if (record == null) {
            return -1;
        }
        return record[0];
    }
    
    /**
     * A null vector is ignored.
     */
    public static void clearVector(final Vector vector) {
        if (vector != null) {
            vector.removeAllElements();
        }
    }
    
    /**
     * Sorts the hand in place. Mode 0 orders by value % 13 with ties broken by full value, e.g. 14
     * and 1 share remainder 1 so 1 comes first. Any other mode sorts first, then lays out groups
     * found by groupRuns: mode 1 puts runs before sets, every other mode sets before runs, and
     * cards in no group follow in sorted order.
     */
    public static void arrangeCards(final byte[] cards, final byte mode) {
        if (mode == 0) {
            for (byte i = 0; i < cards.length; ++i) {
                for (byte j = i; j < cards.length; ++j) {
                    if (cards[i] % 13 > cards[j] % 13 || (cards[i] % 13 == cards[j] % 13 && cards[i] > cards[j])) {
                        final byte temp = cards[i];
                        cards[i] = cards[j];
                        cards[j] = temp;
                    }
                }
            }
            return;
        }
        // The sorted order is what lets groupRuns find runs by scanning forward only.
        arrangeCards(cards, (byte)0);
        // remaining loses each card as it is grouped (set to -1), and arranged is filled from
        // index 0 so the returned index marks where leftovers start.
        final int[] remaining = new int[cards.length];
        final int[] arranged = new int[cards.length];
        for (byte i = 0; i < cards.length; ++i) {
            remaining[i] = cards[i];
            arranged[i] = -1;
        }
        byte next;
        if (mode == 1) {
            // The inner call returns the first free slot of arranged, so the second pass appends
            // right after the first.
            next = (byte)groupRuns(remaining, arranged, (byte)groupRuns(remaining, arranged, (byte)0, true), false);
        }
        else {
            next = (byte)groupRuns(remaining, arranged, (byte)groupRuns(remaining, arranged, (byte)0, false), true);
        }
        // cards that fit in no group go to the end
        for (byte i = 0; i < remaining.length; ++i) {
            if (remaining[i] != -1) {
                arranged[next++] = remaining[i];
            }
        }
        for (byte i = 0; i < cards.length; ++i) {
            cards[i] = (byte)arranged[i];
        }
    }
    
    /**
     * Each card still present opens a candidate at groups[start], and later cards extend it: for
     * runs the card's value % 13 must be one above the last one's, the last must not have
     * remainder 12 and the card value must not be 12; for sets the remainder must match with a
     * different value. Accepted groups are removed from cards and start moves past them; a
     * rejected candidate is just overwritten by the next one. Returns the next free index in
     * groups.
     */
    private static int groupRuns(final int[] cards, final int[] groups, byte start, final boolean isRun) {
        int n = 0;
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] != -1) {
                byte size = 0;
                groups[start] = cards[i];
                for (byte j = (byte)(i + 1); j < cards.length && size <= cards.length; ++j) {
                    if (isRun) {
                        if (cards[j] != -1 && groups[start + size] % 13 + 1 == cards[j] % 13 && groups[start + size] % 13 != 12 && cards[j] != 12) {
                            groups[start + ++size] = cards[j];
                        }
                    }
                    else if (cards[j] != -1 && groups[start + size] % 13 == cards[j] % 13 && groups[start + size] != cards[j]) {
                        groups[++size + start] = cards[j];
                    }
                }
                // size counts cards after the first, so a run needs three cards and a set only a
                // pair.
                if (size >= (isRun ? 2 : 1)) {
                    // take the grouped cards out of the remaining ones
                    for (byte k = start; k < start + size + 1; ++k) {
                        for (int l = 0; l < cards.length; ++l) {
                            if (cards[l] != -1 && cards[l] == groups[k]) {
                                cards[l] = -1;
                                break;
                            }
                        }
                    }
                    start = (byte)(start + (size + 1));
                }
            }
        }
        return start;
    }
    
    /**
     * Sorts the given cards array by rank, then suit.
     */
    public static void sortCards(final int[] array) {
        for (byte i = 0; i < array.length; ++i) {
            for (byte j = i; j < array.length; ++j) {
                if ((array[i] % 13 > array[j] % 13) || (array[i] > array[j] && array[i] % 13 == array[j] % 13)) {
                    byte temp = (byte)array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
    }
    
    /**
     * Groups runs or sets from a set of cards into melds
     */
    private static int groupMelds(final int[] cards, final int[][] melds, int meldIndex, final boolean isRun) {
        
        // Sorting reorders the caller's array, which arrangeMelds passes as a fresh copy each
        // time. Rows of melds must start empty (-1) and be long enough for the largest group; the
        // return value is the next unused row.
        sortCards(cards);
        
        for(int i = 0; i < cards.length; ++i) {
            
            if(cards[i] != -1) {
                int size = 0;
                melds[meldIndex][0] = cards[i];
                
                if(isRun) { //Run
                    
                    // Because the scan restarts after every match, consecutive values are found in
                    // any array order; starting at 5, 6 is appended, then 7, giving [5, 6, 7], all
                    // with value / 13 equal to 0.
                    for(int j = 0; j < cards.length && size <= cards.length; ++j) {
                        
                        if (cards[j] != -1 && melds[meldIndex][size] + 1 == cards[j] && melds[meldIndex][size] / 13 == cards[j] / 13) { //Sequential run          
                            melds[meldIndex][++size] = cards[j];
                            //restart the scan from the first card
                            j = -1;
                        }
                    }
                } else { //Set
                    
                    for(int j = (byte)(i + 1); j < cards.length && size <= cards.length; ++j) {
                        
                        if(cards[j] != -1 && melds[meldIndex][size] % 13 == cards[j] % 13 && melds[meldIndex][size] != cards[j]) {       //Same rank set
                            melds[meldIndex][++size] = cards[j];
                        } 
                    }
                }
                
                // Three or more cards make a meld: they leave the working array so later starts
                // skip them, and meldIndex moves to a fresh row. A shorter candidate is wiped so
                // the same row is reused.
                if (size >= 2) { //Group of size 3 found
                    
                    int[] meld = melds[meldIndex];    
                    for (int k = 0; k < cards.length; k++) {        
                        if (cards[k] != -1) {            
                            for (int l = 0; l < meld.length; l++) {                
                                if (meld[l] != -1 && meld[l] == cards[k]) {                 
                                    cards[k] = -1;  
                                    break;                
                                }  	            
                            }	        
                        }    
                    }    
                    ++meldIndex;
                } else { //Not a meld group as size < 2                
                   clearCards(melds[meldIndex]);
                }
            }
        }
        
        return meldIndex;
    }
    
    /**
     * Groups a set of cards into separate melds.
     */
    public static void arrangeMelds(final int[] cards, final int[][] melds, final int order) {
        //Clean up or resets the melds
        for(byte i = 0; i < melds.length; i++) {
            for(byte j = 0; j < melds[i].length; j++) {
                melds[i][j] = -1;
            }
        }
        
        byte j;
        //First pass: runs when order is 0, otherwise sets
        final int[] temp = new int[cards.length];    
        for(byte i = 0; i < cards.length; i++) {      
            temp[i] = cards[i];  
        }
        
        // Both passes copy the full hand, so a card used in the first pass can appear again in the
        // second. Order 0 gives runs then sets, order 1 sets then runs, and any other value makes
        // both passes look for sets.
        j = (byte)groupMelds(temp, melds, 0, (order == 0));
        
        //Second pass: runs when order is 1, otherwise sets
        for(byte i = 0; i < cards.length; i++) {
            temp[i] = cards[i];    
        }
        
        // Rows from j onward are filled, so melds needs enough rows for both passes together.
        groupMelds(temp, melds, j, (order == 1));
    }
    
    
    /**
     * Counts non-empty slots before (side true) or after (side false) the slot holding disposeAt.
     * For a card held once this is a plain split; if the card is absent every non-empty slot
     * counts as before and after is 0.
     */
    private static int countSide(final int[] cards, final int disposeAt, final boolean side) {
        byte before = 0;
        byte after = 0;
        byte position = (byte)cards.length;
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] == disposeAt) {
                position = i;
            }
            if (cards[i] != -1 && i < position) {
                ++before;
            }
            else if (cards[i] != -1 && i > position) {
                ++after;
            }
        }
        if (side) {
            return before;
        }
        return after;
    }
    
    /**
     * position jumps from -1 to cards.length at the first match rather than to its index. So side
     * true empties every slot before the match and keeps the rest, and side false empties the
     * match and every slot after it. If the card is absent, side true empties the whole array and
     * side false leaves it unchanged.
     */
    private static void removeSide(final int[] cards, final int card, final boolean side) {
        byte position = -1;
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] == card) {
                position = (byte)cards.length;
            }
            if (side && position <= i) {
                cards[i] = -1;
            }
            if (!side && position >= i) {
                cards[i] = -1;
            }
        }
    }
    
    /**
     * A meld under three cards is wiped. A meld whose cards do not all share value % 13 is split
     * into unbroken stretches of non-empty slots, and any stretch shorter than three is wiped,
     * e.g. [3, 4, -1, 6, 7, 8] becomes [-1, -1, -1, 6, 7, 8]. Same-rank melds of three or more are
     * kept as they are.
     */
    private static void cleanMelds(final int[][] melds) {
        for (byte i = 0; i < melds.length; i++) {
            if (countCards(melds[i]) >= 3) {
                // becomes -2 when the cards do not all share one rank
                byte first = -1;
                for (byte j = 0; j < melds[i].length; ++j) {
                    if (first == -1 && melds[i][j] != -1) {
                        first = (byte)melds[i][j];
                    }
                    if (first != -1 && melds[i][j] != -1 && first % 13 != melds[i][j] % 13) {
                        first = -2;
                    }
                }
                if (first == -2) {
                    byte start = 0;
                    byte count = 0;
                    // j runs one past the end so the final stretch is checked too.
                    for (byte j = 0; j <= melds[i].length; ++j) {
                        if (j < melds[i].length && melds[i][j] != -1) {
                            ++count;
                        }
                        else {
                            if (count < 3) {
                                for (byte k = start; k < start + count; ++k) {
                                    melds[i][k] = -1;
                                }
                            }
                            start = (byte)(j + 1);
                            count = 0;
                        }
                    }
                }
            }
            else {
                clearCards(melds[i]);
            }
        }
    }
    
    /**
     * For each discard only the first meld m holding it is processed. Each card of m that also
     * sits in another meld k is normally cleared from k. When k holds a discard and k's first slot
     * differs in value % 13, the card is cut from k with everything on its side if three cards
     * remain beyond it; otherwise, or when k is a same-rank meld of three or fewer, k keeps the
     * card and m gives it up. cleanMelds then drops what became too short.
     */
    public static void discardCards(final int[][] melds, final int[] discards) {
        for (byte i = 0; i < discards.length; ++i) {
            if (discards[i] != -1) {
                for (byte m = 0; m < melds.length; ++m) {
                    byte found = -2;
                    for (byte j = 0; j < melds[m].length; ++j) {
                        if (discards[i] == melds[m][j]) {
                            found = m;
                            break;
                        }
                    }
                    if (found != -2) {
                        for (byte j = 0; j < melds[m].length; ++j) {
                            if (melds[m][j] != -1) {
                                final int card = melds[m][j];
                                // how often the card appears across all melds
                                byte uses = 0;
                                for (byte k = 0; k < melds.length; ++k) {
                                    for (byte l = 0; l < melds[k].length; ++l) {
                                        if (card == melds[k][l]) {
                                            ++uses;
                                        }
                                    }
                                }
                                int conflict = 0;
                                if (uses > 1) {
                                    for (byte k = 0; k < melds.length; ++k) {
                                        if (k != m) {
                                            for (byte l = 0; l < melds[k].length; ++l) {
                                                if (melds[k][l] != -1 && melds[k][l] == card) {
                                                    // position in this meld of the first discarded card it holds
                                                    byte discardAt = -1;
search:
                                                    for (byte d = 0; d < discards.length; ++d) {
                                                        if (discards[d] != -1 || card != discards[d]) {
                                                            for (byte p = 0; p < melds[k].length; ++p) {
                                                                if (melds[k][p] != -1 && melds[k][p] == discards[d]) {
                                                                    discardAt = p;
                                                                    break search;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (discardAt != -1) {
                                                        if (melds[k][0] % 13 != card % 13) {
                                                            // Example: k = [2, 3, 4, 5, 6] with discard 2 at
                                                            // slot 0 and shared card 6 at slot 4; four cards
                                                            // precede 6, so slot 4 onward is cleared, leaving
                                                            // [2, 3, 4, 5].
                                                            if (l > discardAt && countSide(melds[k], melds[k][l], true) >= 3) {
                                                                removeSide(melds[k], melds[k][l], false);
                                                            }
                                                            else if (l < discardAt && countSide(melds[k], melds[k][l], false) >= 3) {
                                                                removeSide(melds[k], melds[k][l], true);
                                                            }
                                                            else {
                                                                conflict = 1;
                                                                // k keeps the card; conflict makes m drop it below.
                                                                continue;
                                                            }
                                                        }
                                                        else if (countCards(melds[k]) <= 3) {
                                                            conflict = 1;
                                                            continue;
                                                        }
                                                    }
                                                    melds[k][l] = -1;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Some other meld kept this card, so it leaves m instead.
                                if (conflict != 0) {
                                    melds[m][j] = -1;
                                }
                            }
                        }
                        // Only the first meld containing the discard is handled.
                        break;
                    }
                }
            }
        }
        cleanMelds(melds);
    }
    
    /**
     * Each pass clears the first copy of the value in every meld, then writes it back at (i, j).
     * Since melds are visited in order, a card shared by several melds survives only in the
     * lowest-indexed one, because later copies are already -1 when reached. cleanMelds then
     * removes groups left too short.
     */
    public static void normalizeMelds(final int[][] melds) {
        for (byte i = 0; i < melds.length; i++) {
            for (byte j = 0; j < melds[i].length; j++) {
                if (melds[i][j] != -1) {
                    // clear the card from every meld, then put it back here only
                    final byte card = (byte)melds[i][j];
                    final int value = melds[i][j];
                    for (byte k = 0; k < melds.length; k++) {
                        for (byte l = 0; l < melds[k].length; l++) {
                            if (melds[k][l] == value) {
                                melds[k][l] = -1;
                                break;
                            }
                        }
                    }
                    melds[i][j] = card;
                }
            }
        }
        cleanMelds(melds);
    }
    
    /**
     * Two scans over cards in array order write candidate groups into groups: the first extends a
     * group when a card is one above the last and shares value / 13, the second when it shares
     * value % 13 with a different value. At a break the current group is kept only with three or
     * more cards. Example: [0, 1, 2, 20] keeps 0, 1, 2 in groups[0..2] and moves start to 3 when
     * 20 arrives. Returns the index after the last kept group; cards must not be empty.
     */
    public static int findRuns(final int[] cards, final int[] groups) {
        byte size = 0;
        groups[0] = cards[0];
        byte start = 0;
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] != -1 &&
            		groups[start + size] + 1 == cards[i] &&
            			groups[start + size] / 13 == cards[i] / 13) {
            	++size;
            }
            else {
                if (size >= 2) {
                    start = (byte)(start + (size + 1));
                }
                size = 0;
            }
            groups[start + size] = cards[i];
        }
        for (byte i = 0; i < cards.length; ++i) {
            if (cards[i] != -1 &&
            		groups[start + size] % 13 == cards[i] % 13 &&
            			groups[start + size] != cards[i]) {
            	++size;
            }
            else {
                if (size >= 2) {
                    start = (byte)(start + (size + 1));
                }
                size = 0;
            }
            groups[start + size] = cards[i];
        }
        return start;
    }
    
    /**
     * Clears any group of cards of its contents.
     */
    public static void clearCards(final int[] cards) {
        for (int i = 0; i < cards.length; ++i) {
            cards[i] = -1;
        }
    }
    
    /**
     * -1 is the only value treated as empty.
     */
    public static int countCards(final int[] cards) {
        int count = 0;
        for (int i = 0; i < cards.length; i++) {
            if (-1 != cards[i]) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Checks that the cards form pairs of equal rank, each pair in ascending order.
     */
    public static boolean isSuitedRun(final int[] meld) {
        // b advances by two per pass, the ++b in the body plus the loop's, so slots 0-1, 2-3 and
        // so on are checked, and true comes once the pair ending at the last slot passes. An empty
        // array returns false, and an odd length reads past the end and throws.
        for (byte b = 0; b < meld.length; ++b) {
            if (meld[b] % 13 != meld[b + 1] % 13 ||
            		meld[b] >= meld[b + 1]) {
            	return false;
            }
            
            if (b == meld.length - 2) {
            	return true;
            }
            
            ++b;
        }
        return false;
    }
    
    public static boolean isFourSequence(final int[] meld) {
        // True when the first four cards share value % 13 in strictly ascending order, such as 1,
        // 14, 27, 40; later slots are ignored and fewer than four slots throws.
        if (meld[0] % 13 == meld[1] % 13 && meld[0] < meld[1] && meld[1] % 13 == meld[2] % 13 && meld[1] < meld[2] && meld[2] % 13 == meld[3] % 13 && meld[2] < meld[3]) {
            return true;
        }
        return false;
    }
    
    public static void clears() {
        // Afterwards every random helper throws NullPointerException until cinitclone is called.
        random = null;
    }
}
