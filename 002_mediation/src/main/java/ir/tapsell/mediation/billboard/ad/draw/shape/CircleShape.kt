package ir.tapsell.mediation.billboard.ad.draw.shape

/** A shape clipped to the circle that fits the element. */
object CircleShape : Shape
