/*
 * Shows one intro page built from a drawable id and a title passed through fragment arguments.
 * getInstantance writes both values into the arguments bundle. bindViews reads them back, picks
 * the page background from the drawable id and fills the image and title views.
 */
package com.brimeria.qualificar.ui.intro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.widget.ImageView
import android.widget.TextView

import com.brimeria.qualificar.R
import com.brimeria.qualificar.ui.base.BaseFragment

class IntroFragment : BaseFragment() {

    companion object {
        const val ICON_KEY = "ICON"
        const val TEXT_KEY = "text"

        /**
         * Build pages through this factory and not the constructor. Values kept in arguments are
         * restored when the framework recreates the fragment.
         */
        fun getInstantance(icon: Int, text: String): IntroFragment {
            val fragment = IntroFragment()
            fragment.arguments = Bundle().apply {
                putInt(ICON_KEY, icon)
                putString(TEXT_KEY, text)
            }
            return fragment
        }
    }

    override fun getLayoutResId() = R.layout.fragment_intro

    override fun bindViews(savedInstanceState: Bundle?) {
        // The !! throws if the fragment was created without the arguments that getInstantance
        // sets.
        val icon = arguments!!.getInt(ICON_KEY)
        val text = arguments!!.getString(TEXT_KEY)

        // The menina and logo_negativo icons get the background_app drawable. Any other icon, such
        // as logo_gov, gets a plain white background.
        val background: Drawable? = when (icon) {
            R.drawable.menina -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.background_app,
                null
            )
            R.drawable.logo_negativo -> {
                // getView()!! throws if bindViews runs before the fragment's view exists.
                getView()!!.findViewById<ImageView>(R.id.img_intro_icon).scaleType =
                    ImageView.ScaleType.FIT_CENTER
                ResourcesCompat.getDrawable(resources, R.drawable.background_app, null)
            }
            else -> ColorDrawable(Color.WHITE)
        }
        view!!.background = background
        view!!.findViewById<ImageView>(R.id.img_intro_icon).setImageResource(icon)
        getView()!!.findViewById<TextView>(R.id.tv_intro_title).text = text
    }
}
