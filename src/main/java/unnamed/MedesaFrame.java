package unnamed;

// pojedyncza struktura z danymi magazynu
class MedesaFrame {

    /**
     * One unescaped product record for a ProductWrite packet; the array is kept as given, not
     * copied.
     */
    int[] data;

    MedesaFrame(int[] aib8) {
        data = aib8;
    }
}
// MedesaFrame

// <EOF>
