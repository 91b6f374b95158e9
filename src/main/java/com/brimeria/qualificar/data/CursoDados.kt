/*
 * Holds a course's name, duration, start year, training domain and professional-outlet flag.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CursoDados(var CursoNome: String, var Duracao: Int, var AnoInicio: Int,
                 var DominioFormacao: String?, @Expose @SerializedName("TemSaidaProfisisonal") var TemSaidaProfisisonal: Boolean) {
}
