package ui.color

// Parses "#rgb" or "#rrggbb" into an RGB int; returns fallback on any other input.
fun String.parseHexColor(fallback: Int = 0x00000000): Int{
    if(isEmpty()) return fallback

    if(first() != '#') return fallback

    if(length < 4) return fallback

    val slice = substring(1)

    try {
        val colours = when(slice.length){
            // Each short digit is doubled (scaled by 17), so "#abc" gives 0xAABBCC.
            3 ->(0..2).map {slice.substring(it, it+1) }.map{
                it.toInt(16) * 17
            }
            6 -> (0..2).map{slice.substring(it*2, it*2+2) }.map{
                it.toInt(16)
            }
            else -> return fallback
        }
        return (colours[0] shl 16) + (colours[1] shl 8)+ (colours[2])
    }catch (e: Exception){
        return fallback
    }

}
