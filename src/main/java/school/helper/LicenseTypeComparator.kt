package school.helper

/**
 * Orders licence classes as C, B, A, D, E, F by their first letter;
 * when the first letters match, the second characters decide.
 */
class LicenseTypeComparator : Comparator<String> {

    /**
     * Letters missing from this array get index -1 and so sort ahead of 'C'. For example, 'X'
     * against 'C' gives -1 - 0 = -1.
     */
    private val licenseOrder = arrayOf('C', 'B', 'A', 'D', 'E', 'F')

    override fun compare(o1: String?, o2: String?): Int {
        var result = 0
        // If either string is null or empty, the result is 0, so it counts as equal to anything.
        if (o1 != null && o2 != null && o1.isNotEmpty() && o2.isNotEmpty()) {
            result = compareLetters(o1.toCharArray()[0], o2.toCharArray()[0])
            if (result == 0 && o1.length > 1 && o2.length > 1) {
                result = o1.toCharArray()[1] - o2.toCharArray()[1]
            }
        }
        return result
    }

    private fun compareLetters(c1: Char, c2: Char): Int {
        return licenseOrder.indexOf(c1) - licenseOrder.indexOf(c2)
    }
}
