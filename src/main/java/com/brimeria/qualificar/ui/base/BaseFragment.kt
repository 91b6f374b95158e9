/*
 * Inflates the layout a subclass names and then lets the subclass bind its views. A subclass
 * supplies both abstract members and needs nothing else.
 */
package com.brimeria.qualificar.ui.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base fragment: inflates the subclass's layout and binds its views once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int

    abstract fun bindViews(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    /**
     * bindViews runs only after the view returned by onCreateView exists, so subclasses can look
     * up views inside it there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(savedInstanceState)
    }
}
