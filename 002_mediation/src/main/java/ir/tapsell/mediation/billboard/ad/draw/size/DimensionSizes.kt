package ir.tapsell.mediation.billboard.ad.draw.size

/** A dimension as large as the element's content. */
object WrapContentSize : DimensionSize

/** A dimension that fills the space between the element's constraints. */
object MatchConstraintSize : DimensionSize
