/*
 * Supplies the intro pager with one IntroFragment per slide, building each page from that slide's
 * drawable id and title, so the page count always equals the slides array size.
 */
package com.brimeria.qualificar.ui.intro

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class SlidesAdapter(
    private val fragmentManager: FragmentManager,
    private val slides: Array<Pair<Int, String>>
) : FragmentStatePagerAdapter(fragmentManager){

    override fun getItem(position: Int): Fragment {
        val slide: Pair<Int, String> = slides[position]
        return IntroFragment.getInstantance(slide.first, slide.second)
    }

    override fun getCount(): Int = slides.size
}
