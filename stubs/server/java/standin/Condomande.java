/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: discussions (condomande)
 * and their replies. The app sends no condominio here, so a new discussion goes to the caller's first
 * condominio and the list holds the discussions of all the caller's condomini.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Condomande {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, "", limite, ""]
		m.put("getDiscussioni", p -> {
			JSONObject u = d.sessione(p);
			JSONArray a = new JSONArray();
			for (int i = d.discussioni.length() - 1; i >= 0; i--) {
				JSONObject r = d.discussioni.getJSONObject(i);
				if (!Dati.iscritto(u, r.optString("idCondominio"))) {
					continue;
				}
				String idUtente = r.optString("idUtente");
				JSONArray risposte = new JSONArray();
				for (int j = 0; j < r.getJSONArray("risposte").length(); j++) {
					JSONObject x = r.getJSONArray("risposte").getJSONObject(j);
					JSONObject c = new JSONObject();
					c.put("idCommento", x.optString("idRisposta"));
					c.put("idUtente", x.optString("idUtente"));
					c.put("descrizione", x.optString("testo"));
					c.put("data", x.optString("data"));
					c.put("client", "");
					risposte.put(d.commento(c));
				}
				JSONObject o = new JSONObject();
				o.put("nFollowers", 0);
				o.put("risposte", risposte);
				o.put("idUtente", idUtente);
				o.put("letta", true);
				o.put("nomeUtente", d.nomeUtente(idUtente));
				o.put("dataUltimaModificaDiscussione", r.optString("dataModifica", r.optString("data")));
				o.put("titolo", r.optString("titolo"));
				o.put("testo", r.optString("testo"));
				o.put("followed", false);
				o.put("nRisposte", risposte.length());
				o.put("urlThumb", d.avatar(idUtente));
				o.put("dataDiscussione", r.optString("data"));
				o.put("idDiscussione", r.optString("idDiscussione"));
				o.put("urlAvatar", d.avatar(idUtente));
				a.put(o);
			}
			return Dati.elenco("nDiscussioni", "discussioni", a);
		});

		// [sk, titolo, testo]
		m.put("addDiscussione", p -> {
			JSONObject u = d.sessione(p);
			if (u.getJSONArray("condomini").length() == 0) {
				throw new ServerStandin.Errore("Non sei iscritto a nessun condominio");
			}
			if (Dati.p(p, 1).trim().isEmpty() && Dati.p(p, 2).trim().isEmpty()) {
				throw new ServerStandin.Errore("Testo mancante");
			}
			JSONObject r = new JSONObject();
			r.put("idDiscussione", d.nuovoId());
			r.put("idCondominio", u.getJSONArray("condomini").getString(0));
			r.put("idUtente", u.optString("id"));
			r.put("titolo", Dati.p(p, 1));
			r.put("testo", Dati.p(p, 2));
			r.put("data", Dati.adesso());
			r.put("risposte", new JSONArray());
			d.discussioni.put(r);
			return "OK";
		});

		// [sk, idDiscussione]
		m.put("delDiscussione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.discussioni, "idDiscussione", Dati.p(p, 1));
			return Dati.eliminaRecord(u, d.discussioni, r, "Non puoi eliminare le condomande create da altri utenti");
		});

		// [sk, idDiscussione, "", limite]
		m.put("getRisposteDiscussione", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.discussioni, "idDiscussione", Dati.p(p, 1));
			JSONArray a = new JSONArray();
			for (int i = 0; i < r.getJSONArray("risposte").length(); i++) {
				JSONObject x = r.getJSONArray("risposte").getJSONObject(i);
				JSONObject o = new JSONObject();
				o.put("testo", x.optString("testo"));
				o.put("idUtente", x.optString("idUtente"));
				o.put("urlThumb", d.avatar(x.optString("idUtente")));
				o.put("nomeUtente", d.nomeUtente(x.optString("idUtente")));
				o.put("dataRisposta", x.optString("data"));
				o.put("idRisposta", x.optString("idRisposta"));
				o.put("urlAvatar", d.avatar(x.optString("idUtente")));
				a.put(o);
			}
			return Dati.elenco("nrisposte", "risposte", a);
		});

		// [sk, idDiscussione, testo]
		m.put("addRisposta", p -> {
			JSONObject u = d.sessione(p);
			JSONObject r = d.record(u, d.discussioni, "idDiscussione", Dati.p(p, 1));
			if (Dati.p(p, 2).trim().isEmpty()) {
				throw new ServerStandin.Errore("Testo mancante");
			}
			JSONObject x = new JSONObject();
			x.put("idRisposta", d.nuovoId());
			x.put("idUtente", u.optString("id"));
			x.put("testo", Dati.p(p, 2));
			x.put("data", Dati.adesso());
			r.getJSONArray("risposte").put(x);
			r.put("dataModifica", x.optString("data"));
			return "OK";
		});

		// [sk, idRisposta]
		m.put("delRisposta", p -> {
			JSONObject u = d.sessione(p);
			for (int i = 0; i < d.discussioni.length(); i++) {
				JSONArray risposte = d.discussioni.getJSONObject(i).getJSONArray("risposte");
				JSONObject x = Dati.trova(risposte, "idRisposta", Dati.p(p, 1));
				if (x != null) {
					return Dati.eliminaRecord(u, risposte, x, "Non puoi eliminare le risposte create da altri utenti");
				}
			}
			throw new ServerStandin.Errore("Risposta inesistente");
		});
	}
}
