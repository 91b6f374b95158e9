/*
 * Holds a course name, its professional outlet and its teaching level.
 */
package com.brimeria.qualificar.data

class CursoSaidaProfissionalNivelEnsino(var CursoNome: String, var saidaProfissional: String, var NivelEnsino:String)  {
}
