"""Stand-in for the school-network API that the app's ApiService calls.

Every answer is computed from the request's form fields over the invented data in
api_data.json (next to this file); nothing is canned.

Run:  python3 stubs/api_server.py [port]
It listens on 127.0.0.1:8089 by default, which is what the app's `api_base_url`
setting (http://127.0.0.1:8089/) points at. Standard library only.

Every endpoint is POST /<Name> with an application/x-www-form-urlencoded body whose
first two fields are Credenciais.Utilizador and Credenciais.PalavraChave (any value
is accepted). Unknown paths answer 404. Filters: Provincia, AreaConhecimento,
NivelEnsino, Curso and Duracao match exactly; TipoFormacao matches as a word prefix
("Formação Graduada -" matches every "Formação Graduada - ..." type, but
"Formação Profissional" does not match "Formação Profissionalizante"); NomeCurso in
the search matches as a case-insensitive substring. A missing field counts as "".
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
OFFERS = DATA["ofertas"]


def ok(dados_count=None):
    text = "Sucesso" if dados_count is None else "Sucesso: %d registo(s)" % dados_count
    return {"Resposta": 1, "Descricao": text}


def tipo_matches(tipo, wanted):
    """Exact match, or `wanted` is a whole-word prefix of `tipo`."""
    wanted = wanted.strip()
    return bool(wanted) and (tipo == wanted or tipo.startswith(wanted + " "))


def to_int(text):
    try:
        return int(text.strip())
    except ValueError:
        return None


def distinct(items):
    seen, out = set(), []
    for item in items:
        key = json.dumps(item, sort_keys=True, ensure_ascii=False)
        if key not in seen:
            seen.add(key)
            out.append(item)
    return out


def curso_dados(o):
    return {k: o[k] for k in ("CursoNome", "Duracao", "AnoInicio", "DominioFormacao", "TemSaidaProfisisonal")}


def contactos(nome, c):
    return {"Nome": nome, **{k: c.get(k, "") for k in ("Morada", "Telefone", "Telefone2", "Mail", "Facebook", "Website")}}


def wrap(key, dados, **extra):
    return {key: {"Resposta": ok(len(dados)), "Dados": dados, **extra}}


def get_provincias(f):
    return {"RedeEscolarDados": {"Resposta": ok(), "Dados": sorted({o["Provincia"] for o in OFFERS})}}


def get_areas(f):
    return wrap("RedeEscolarDadosInstituicoes", [{"Nome": a} for a in DATA["areas"]])


def tipos_by(field):
    def handler(f):
        tipos = distinct(o["TipoFormacao"] for o in OFFERS if o[field] == f(field))
        return wrap("RedeEscolarDadosInstituicoes", tipos)
    return handler


def cursos_by_provincia(f):
    rows = [curso_dados(o) for o in OFFERS if o["Provincia"] == f("Provincia")
            and o["NivelEnsino"] == f("NivelEnsino") and tipo_matches(o["TipoFormacao"], f("TipoFormacao"))]
    return wrap("RedeEscolarDadosCurso", distinct(rows))


def cursos_by_area(f):
    rows = [curso_dados(o) for o in OFFERS if o["AreaConhecimento"] == f("AreaConhecimento")
            and o["NivelEnsino"] == f("NivelEnsino") and tipo_matches(o["TipoFormacao"], f("TipoFormacao"))]
    return wrap("RedeEscolarDadosInstituicoes", distinct(rows))


def provincias_by_curso(f):
    provs = sorted({o["Provincia"] for o in OFFERS if o["AreaConhecimento"] == f("AreaConhecimento")
                    and o["NivelEnsino"] == f("NivelEnsino") and o["CursoNome"] == f("Curso")
                    and o["Duracao"] == to_int(f("Duracao"))})
    return wrap("RedeEscolarDadosInstituicoes", provs)


def instituicoes(f):
    rows = [{"NomeIE": o["NomeIE"], "NomeUO": o["NomeUO"], "Nome": o["NomeIE"],
             "GrandeGrupo": DATA["instituicoes"][o["NomeIE"]]["GrandeGrupo"]}
            for o in OFFERS if o["Provincia"] == f("Provincia") and o["CursoNome"] == f("Curso")
            and o["NivelEnsino"] == f("NivelEnsino") and tipo_matches(o["TipoFormacao"], f("TipoFormacao"))
            and o["Duracao"] == to_int(f("Duracao"))]
    return wrap("RedeEscolarDadosInstituicoes", distinct(rows))


def dados_instituicao(f):
    nome_ie, nome_uo = f("Instituicao.NomeIE"), f("Instituicao.NomeUO")
    ie = DATA["instituicoes"].get(nome_ie)
    if ie is None:
        resposta = {"Resposta": 0, "Descricao": "Instituição não encontrada: %s" % nome_ie}
        return {"RedeEscolarDadosInstituicao": {"Resposta": resposta, "DadosIE": None, "DadosUO": None}}
    uo = ie["Unidades"].get(nome_uo) if nome_uo else None
    return {"RedeEscolarDadosInstituicao": {
        "Resposta": ok(), "DadosIE": contactos(nome_ie, ie["Contactos"]),
        "DadosUO": contactos(nome_uo, uo) if uo is not None else None}}


def pesquisa(f):
    text = f("NomeCurso").strip().casefold()
    rows = [{"CursoNome": o["CursoNome"], "NivelEnsino": o["NivelEnsino"], "TipoFormacao": o["TipoFormacao"],
             "InstituicaoEnsino": o["NomeIE"], "Provincia": o["Provincia"], "UnidadeOrganica": o["NomeUO"],
             "TemSaidaProfisisonal": o["TemSaidaProfisisonal"]}
            for o in OFFERS if text in o["CursoNome"].casefold()]
    return wrap("RedeEscolarDadosCursosInstituicoesProvincias", rows)


def saidas(f):
    # The app sends the training type (e.g. "Formação Profissional") in NivelEnsino.
    rows = [{"CursoNome": o["CursoNome"], "SaidaProfissional": s, "NivelEnsino": o["NivelEnsino"]}
            for o in OFFERS if o["CursoNome"] == f("NomeCurso") and tipo_matches(o["TipoFormacao"], f("NivelEnsino"))
            for s in DATA["saidas"].get(o["CursoNome"], [])]
    return wrap("RedeEscolarDadosCursosInstituicoesProvincias", distinct(rows))


ROUTES = {
    "GetProvincias": get_provincias,
    "GetAreasConhecimento": get_areas,
    "GetLastTipoFormacaoByProvincia": tipos_by("Provincia"),
    "GetLastTipoFormacaoByAreaConhecimento": tipos_by("AreaConhecimento"),
    "GetLastCursosByNivelEnsinoTipoFormacao": cursos_by_provincia,
    "GetLastCursosByAreaConhecimentoNivelEnsino": cursos_by_area,
    "GetLastProvinciasByAreaConhecimentoCursoNivelEnsino": provincias_by_curso,
    "GetLastInstituicoesEnsino": instituicoes,
    "GetDadosInstituicoesEnsino": dados_instituicao,
    "GetLastCursosNivelEnsinoAll": pesquisa,
    "GetDadosSaidaProfisionalCurso": saidas,
}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        route = ROUTES.get(self.path.split("?")[0].strip("/"))
        if route is None:
            return self.send_json(404, {"Erro": "Endpoint desconhecido: %s" % self.path})
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", errors="replace")
        form = parse_qs(body, keep_blank_values=True)
        self.send_json(200, route(lambda name: form.get(name, [""])[0]))

    def do_GET(self):
        self.send_json(404, {"Erro": "Use POST /<Endpoint>"})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("API stand-in on http://127.0.0.1:%d/ (data: %s)" % (port, DATA_FILE))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
