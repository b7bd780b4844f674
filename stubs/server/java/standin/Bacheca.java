/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: the board (bacheca) of a
 * condominio, its posts and their comments.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Bacheca {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, idCondominio, offset "", limite, lastId ""]
		m.put("getPostsBacheca", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			JSONArray tutti = Dati.diCondominio(d.postBacheca, c.optString("idCondominio"));
			JSONArray a = new JSONArray();
			for (int i = 0; i < tutti.length(); i++) {
				JSONObject r = tutti.getJSONObject(i);
				JSONObject o = new JSONObject();
				d.campiComuni(o, r);
				o.put("nFollowers", 0);
				o.put("idPostBacheca", r.optString("idPostBacheca"));
				o.put("followed", false);
				o.put("dataPostBacheca", r.optString("data"));
				o.put("sondaggi", new JSONArray());
				o.put("dataUltimaModificaPostBacheca", r.optString("dataModifica", r.optString("data")));
				a.put(o);
			}
			return Dati.elenco("nPostBacheca", "postBacheca", a);
		});

		// [sk, idCondominio, titolo, testo]
		m.put("addPostBacheca", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			d.postBacheca.put(d.nuovoRecord(u, c, "idPostBacheca", Dati.p(p, 2), Dati.p(p, 3)));
			return "OK";
		});

		// [sk, idPostBacheca]
		m.put("delPostBacheca", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.postBacheca, "idPostBacheca", Dati.p(p, 1));
			return Dati.eliminaRecord(u, d.postBacheca, r, "Non puoi eliminare i post creati da altri utenti");
		});

		// [sk, idPostBacheca, "", limite]
		m.put("getCommentiPostBacheca", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.postBacheca, "idPostBacheca", Dati.p(p, 1));
			return Dati.elenco("nCommenti", "commentiPostBacheca", d.commenti(r.getJSONArray("commenti")));
		});

		// [sk, idPostBacheca, testo]
		m.put("addCommentoPostBacheca", p -> {
			JSONObject u = d.sessione(p);
			return d.aggiungiCommento(u, d.record(u, d.postBacheca, "idPostBacheca", Dati.p(p, 1)), Dati.p(p, 2));
		});

		// [sk, idCommento]
		m.put("delCommentoPostBacheca", p -> Dati.eliminaCommento(d.sessione(p), Dati.p(p, 1), d.postBacheca));
	}
}
