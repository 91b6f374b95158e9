/*
 * A marker presenter type, and a view that exposes its presenter.
 */
package com.brimeria.qualificar.ui.base

interface BaseContract {

    interface BasePresenter

    interface BaseView<out T : BasePresenter> {

        fun getPresenter(): T
    }
}
