// Stand-in for anko's org.jetbrains.anko.textColor (not served): a TextView's text colour as a property.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
