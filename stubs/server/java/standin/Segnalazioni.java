/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: intervention requests
 * (segnalazioni) of a condominio and their comments.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Segnalazioni {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, idCondominio, ""]
		m.put("getSegnalazioni", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			JSONArray tutte = Dati.diCondominio(d.segnalazioni, c.optString("idCondominio"));
			JSONArray a = new JSONArray();
			for (int i = 0; i < tutte.length(); i++) {
				JSONObject r = tutte.getJSONObject(i);
				JSONObject o = new JSONObject();
				d.campiComuni(o, r);
				o.put("idSegnalazione", r.optString("idSegnalazione"));
				o.put("nomeStato", r.optString("nomeStato"));
				o.put("dataUltimaModificaSegnalazione", r.optString("dataModifica", r.optString("data")));
				o.put("dataSegnalazione", r.optString("data"));
				o.put("idStato", r.optString("idStato"));
				o.put("privata", r.optString("privata"));
				a.put(o);
			}
			return Dati.elenco("nSegnalazioni", "segnalazioni", a);
		});

		// [sk, idCondominio, titolo, testo]
		m.put("addSegnalazione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			JSONObject r = d.nuovoRecord(u, c, "idSegnalazione", Dati.p(p, 2), Dati.p(p, 3));
			r.put("idStato", "1");
			r.put("nomeStato", "Aperta");
			r.put("privata", "0");
			d.segnalazioni.put(r);
			return "OK";
		});

		// [sk, idSegnalazione]
		m.put("delSegnalazione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.segnalazioni, "idSegnalazione", Dati.p(p, 1));
			return Dati.eliminaRecord(u, d.segnalazioni, r, "Non puoi eliminare le segnalazioni create da altri utenti");
		});

		// [sk, idSegnalazione, "", limite]
		m.put("getCommentiSegnalazione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.segnalazioni, "idSegnalazione", Dati.p(p, 1));
			return Dati.elenco("nCommenti", "commentiSegnalazione", d.commenti(r.getJSONArray("commenti")));
		});

		// [sk, idSegnalazione, testo]
		m.put("addCommentoSegnalazione", p -> {
			JSONObject u = d.sessione(p);
			return d.aggiungiCommento(u, d.record(u, d.segnalazioni, "idSegnalazione", Dati.p(p, 1)), Dati.p(p, 2));
		});

		// [sk, idCommento]
		m.put("delCommentoSegnalazione", p -> Dati.eliminaCommento(d.sessione(p), Dati.p(p, 1), d.segnalazioni));
	}
}
