/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: notices (avvisi) of a
 * condominio and their comments.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Avvisi {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, idCondominio]
		m.put("getAvvisi", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			JSONArray tutti = Dati.diCondominio(d.avvisi, c.optString("idCondominio"));
			JSONArray a = new JSONArray();
			for (int i = 0; i < tutti.length(); i++) {
				JSONObject r = tutti.getJSONObject(i);
				JSONObject o = new JSONObject();
				d.campiComuni(o, r);
				o.put("idAvviso", r.optString("idAvviso"));
				o.put("nFollowers", 0);
				o.put("followed", false);
				o.put("dataUltimaModificaAvviso", r.optString("dataModifica", r.optString("data")));
				o.put("dataAvviso", r.optString("data"));
				a.put(o);
			}
			return Dati.elenco("nAvvisi", "avvisi", a);
		});

		// [sk, idCondominio, titolo, testo]
		m.put("addAvviso", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			d.avvisi.put(d.nuovoRecord(u, c, "idAvviso", Dati.p(p, 2), Dati.p(p, 3)));
			return "OK";
		});

		// [sk, idAvviso]
		m.put("delAvviso", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.avvisi, "idAvviso", Dati.p(p, 1));
			return Dati.eliminaRecord(u, d.avvisi, r, "Non puoi eliminare gli avvisi creati da altri utenti");
		});

		// [sk, idAvviso, "", limite]
		m.put("getCommentiAvviso", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.avvisi, "idAvviso", Dati.p(p, 1));
			return Dati.elenco("nCommenti", "commentiAvviso", d.commenti(r.getJSONArray("commenti")));
		});

		// [sk, idAvviso, testo]
		m.put("addCommentoAvviso", p -> {
			JSONObject u = d.sessione(p);
			return d.aggiungiCommento(u, d.record(u, d.avvisi, "idAvviso", Dati.p(p, 1)), Dati.p(p, 2));
		});

		// [sk, idCommento]
		m.put("delCommentoAvviso", p -> Dati.eliminaCommento(d.sessione(p), Dati.p(p, 1), d.avvisi));
	}
}
