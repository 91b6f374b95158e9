/*
 * Main screen with two tab buttons that switch one RecyclerView between a province list and a
 * know-area list. setupViews wires up the tabs, attaches an empty ProvincesAdapter, and then fires
 * a click on the provinces tab so the first load runs. showData asks the Repository for data with
 * a callback; inside that callback it restyles the tabs, builds a fresh adapter and attaches it.
 * Know areas are kept in knowArea after the first non-null answer, while provinces are fetched
 * again on every tap. A tapped province (through invoke) and a tapped know area both open
 * TeachLevelsActivity, each passing its choice under its own bundle key.
 */
package com.brimeria.qualificar.ui.main

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.levels.of.education.TeachLevelsActivity

/**
 * The activity is itself the (String) -> Unit callback handed to ProvincesAdapter, and invoke is
 * that callback.
 */
class MainActivity : BaseActivity(), (String) -> Unit {

    /**
     * Typed loosely because it holds a ProvincesAdapter or a KnowAreaAdapter, depending on the tab
     * shown; callers cast it before calling addAll or clear.
     */
    private lateinit var adapter: RecyclerView.Adapter<*>
    private val repository: Repository = Repository()

    /**
     * Passes the tapped know area's nome under a different key from the one invoke uses for a
     * province.
     */
    private val knowAreaClickCallback = { knowAreaObj: InstituicaoEnsinoNome ->
        val localBundle = Bundle().apply {
            putString("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY", knowAreaObj.nome)
        }
        ActivityUtils.startWith(this, localBundle, TeachLevelsActivity::class.java)
    }

    /**
     * Serves as a cache: while it is empty, showData fetches the list again.
     */
    private var knowArea: Array<InstituicaoEnsinoNome> = emptyArray()

    override fun invoke(province: String) {
        val localBundle = Bundle().apply {
            putString("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY", province)
        }
        ActivityUtils.startWith(this, localBundle, TeachLevelsActivity::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun getMToolbar(): Toolbar? {
        return findViewById(R.id.toolbar_default)
    }

    override fun setupViews() {
        // This tab goes straight to showData, which restyles the tabs only once the provinces
        // arrive.
        findViewById<Button>(R.id.btn_tab_provinces).setOnClickListener { view ->
            showData(view)
        }

        // This tab is restyled right away, before the fetch completes, and restyled again when the
        // data arrives.
        findViewById<Button>(R.id.btn_tab_know_areas).setOnClickListener { view ->
            onTabButtonsClicked(view)
            showData(view)
        }

        adapter = ProvincesAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_provinces).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_provinces).addItemDecoration(MyDividerDecoration(this))
        findViewById<RecyclerView>(R.id.recycler_provinces).adapter = adapter

        // callOnClick runs the provinces listener, so the first screen loads provinces without any
        // user input.
        findViewById<Button>(R.id.btn_tab_provinces).callOnClick()
    }

    /**
     * Marks the tapped tab as selected: the other tab gets its unpressed background and white
     * text, while the tapped tab gets its pressed background and colorPrimary text.
     */
    private fun onTabButtonsClicked(view: View) {
        if (view.id == R.id.btn_tab_provinces) {
            findViewById<Button>(R.id.btn_tab_know_areas).setBackgroundResource(R.drawable.custom_tab_background_right)
            findViewById<Button>(R.id.btn_tab_know_areas).setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            view.setBackgroundResource(R.drawable.custom_tab_background_pressed_left)
        } else {
            findViewById<Button>(R.id.btn_tab_provinces).setBackgroundResource(R.drawable.custom_tab_background_left)
            findViewById<Button>(R.id.btn_tab_provinces).setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            view.setBackgroundResource(R.drawable.custom_tab_background_pressed_right)
        }
        (view as TextView).setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
    }

    private fun showData(view: View) {
        if (view.id != R.id.btn_tab_provinces) {
            // Know areas are fetched once and reused afterwards
            if (knowArea.isEmpty()) {
                // An empty answer before leaves a KnowAreaAdapter here, with no provinces to clear.
                (adapter as? ProvincesAdapter)?.clear()
                findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.VISIBLE
                // A null answer shows the no-internet toast and leaves knowArea empty, so the next
                // tap fetches again.
                repository.getAreasConhecimento { nomes ->
                    findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
                    if (nomes == null) {
                        showNoInternetToast()
                        return@getAreasConhecimento
                    }
                    onTabButtonsClicked(view)
                    knowArea = nomes
                    // A new adapter is built on every switch instead of reusing the earlier one.
                    adapter = KnowAreaAdapter(knowAreaClickCallback)
                    (adapter as KnowAreaAdapter).addAll(knowArea)
                    findViewById<RecyclerView>(R.id.recycler_provinces).adapter = adapter
                }
            } else {
                // Cached path: there is no network call, and the list is rebuilt from knowArea.
                onTabButtonsClicked(view)
                adapter = KnowAreaAdapter(knowAreaClickCallback)
                (adapter as KnowAreaAdapter).addAll(knowArea)
                findViewById<RecyclerView>(R.id.recycler_provinces).adapter = adapter
            }
        } else {
            // The first callback parameter is ignored.
            repository.getProvinces { _, provinces ->
                findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
                onTabButtonsClicked(view)
                adapter = ProvincesAdapter(this)
                // A null provinces array leaves the new adapter with no rows.
                provinces?.asList()?.let {
                    (adapter as ProvincesAdapter).addAll(it)
                }
                findViewById<RecyclerView>(R.id.recycler_provinces).adapter = adapter
            }
        }
    }
}
