/*
 * Names an institution through four strings read by Gson from the NomeIE, NomeUO, Nome and
 * GrandeGrupo keys. It passes through an Android Parcel by writing and reading those strings in
 * one fixed order.
 */
package com.brimeria.qualificar.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InstituicaoEnsinoNome (
    @Expose
    @SerializedName("NomeIE")
    var nomeIE: String? = "",

    @Expose
    @SerializedName("NomeUO")
    var nomeUO: String? = "",

    @Expose
    @SerializedName("Nome")
    var nome: String? = "",

    @Expose
    @SerializedName("GrandeGrupo")
    var grandeGrupo: String = "") : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them; changing either order alone
     * swaps field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nomeIE)
        parcel.writeString(nomeUO)
        parcel.writeString(nome)
        parcel.writeString(grandeGrupo)
    }

    /**
     * Zero declares that no file descriptors are in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android locates a Parcelable's creator by that static field name.
     */
    companion object CREATOR : Parcelable.Creator<InstituicaoEnsinoNome> {
        override fun createFromParcel(parcel: Parcel): InstituicaoEnsinoNome {
            return InstituicaoEnsinoNome(parcel)
        }

        /**
         * Returns a null-filled array of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<InstituicaoEnsinoNome?> {
            return arrayOfNulls(size)
        }
    }

}
