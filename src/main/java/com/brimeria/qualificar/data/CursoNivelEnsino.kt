/*
 * Pairs a course name with its teaching level; no Gson annotations.
 */
package com.brimeria.qualificar.data

class CursoNivelEnsino(var CursoNome: String, var NivelEnsino: String) {
}
