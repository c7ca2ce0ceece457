package app.stats.ui

import androidx.compose.foundation.shape.RoundedCornerShape

/* --------------------------- Button Shape --------------------------- */
val defaultModifier = RoundedCornerShape(50)
