/*
 * Runs a first-launch slideshow and then sends the user to login or to the main screen.
 * SlidesAdapter turns the slides array into one page per entry in the ViewPager. Each page change
 * calls onPageSelected, which sets the button's visibility from the isFirstTime flag in
 * PreferencesHelper, then redraws the dots and relabels the button. Pressing the button on the
 * last slide clears that flag before navigating.
 */
package com.brimeria.qualificar.ui.intro

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.View
import android.widget.TextView

import com.google.firebase.auth.FirebaseAuth
import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.preferences.PreferencesHelper
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.login.LoginActivity
import com.brimeria.qualificar.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    // One entry per page: a drawable resource and the title text for that page. The first and
    // third entries carry no title. IntroFragment picks its background from the drawable id, so
    // these ids also set how each page looks.
    private val slides: Array<Pair<Int, String>> = arrayOf(
        Pair(R.drawable.logo_negativo, ""),
        Pair(R.drawable.menina, "BEM-VINDO AO APLICATIVO OFICIAL DA OFERTA FORMATIVA"),
        Pair(R.drawable.logo_gov, "")
    )

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val mPrefs = PreferencesHelper()
        val isFirstTime = mPrefs.isFirstTime
        // On the first run the button only appears on the last slide
        when (isFirstTime) {
            // With 3 slides, position 1 gives 2 != 3, so the button is GONE; position 2 gives 3 ==
            // 3, so it is VISIBLE.
            true -> btn_intro_skip.visibility =
                if ((position + 1) != slides.size) View.GONE else View.VISIBLE
            false -> btn_intro_skip.visibility = View.VISIBLE
        }
        addDotsIndicator(position)
        changeButtonTextAndColor(position)
        Qualificar.loge("POSIX: $position")
        Qualificar.loge("POSIX: ${slides.size}")
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        val adapter = SlidesAdapter(supportFragmentManager, slides)
        intro_view_pager.adapter = adapter
        intro_view_pager.addOnPageChangeListener(this)

        // The pager does not report its starting page through onPageSelected, so this call sets up
        // the button and dots for the first slide.
        onPageSelected(0)

        btn_intro_skip.setOnClickListener {
            // Only a press on the last slide marks the intro as seen; skipping from an earlier
            // slide navigates but leaves the flag set.
            if (intro_view_pager.currentItem == slides.size - 1) {
                PreferencesHelper().isFirstTime = false
                handleNavigation()
                return@setOnClickListener
            }
            handleNavigation()
            finish()
        }
    }

    override fun onBackPressed() {
        // Back steps to the previous slide and only leaves the activity from the first one.
        if (intro_view_pager.currentItem == 0) {
            super.onBackPressed()
        } else {
            intro_view_pager.setCurrentItem(intro_view_pager.currentItem - 1)
        }
    }

    // On the last slide (position 2 of 3) the button reads "Avançar" in black; on every other
    // slide it reads "Pular" in white.
    private fun changeButtonTextAndColor(currentPosition: Int) {
        btn_intro_skip.text = if ((currentPosition + 1) == slides.size) {
            "Avançar"
        } else "Pular"

        btn_intro_skip.setTextColor(
            if (currentPosition == slides.size - 1) Color.BLACK else Color.WHITE
        )
    }

    // Rebuilds the dots from scratch on each call: one bullet per slide, all drawn in the
    // translucent color. The dot at position is then redrawn in white, so position 1 gives a white
    // middle dot between two faded ones.
    private fun addDotsIndicator(position: Int) {
        intro_dots_layout.removeAllViews()

        for (i in slides.indices) {
            val textView = TextView(this)
            textView.text = Html.fromHtml("&#8226;")
            textView.textSize = 35f
            textView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.intro_white_transparent_color,
                    null
                )
            )
            intro_dots_layout.addView(textView)
        }

        if (intro_dots_layout.childCount > 0) {
            val activeDot = intro_dots_layout.getChildAt(position) as TextView
            activeDot.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        }
    }

    // Goes to LoginActivity when FirebaseAuth has no signed-in user, otherwise to MainActivity,
    // and finishes so the intro does not stay on the back stack.
    private fun handleNavigation() {
        val auth = FirebaseAuth.getInstance()
        when (auth.currentUser == null) {
            true -> ActivityUtils.start(this, LoginActivity::class.java)
            false -> ActivityUtils.start(this, MainActivity::class.java)
        }
        finish()
    }
}
