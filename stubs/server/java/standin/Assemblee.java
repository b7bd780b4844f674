/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: assemblies (seeded),
 * documents of a condominio (allegati: seeded + uploaded) and expenses (spese, seeded).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Assemblee {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk, idCondominio, "", "", "", ""]: the next assembly first, then the later ones, then the past ones (newest first)
		m.put("getAssemblee", p -> {
			JSONObject u = d.sessione(p);
			String id = d.condominioDi(u, Dati.p(p, 1)).optString("idCondominio");
			String adesso = Dati.adesso();
			List<JSONObject> future = new ArrayList<JSONObject>();
			List<JSONObject> passate = new ArrayList<JSONObject>();
			for (int i = 0; i < d.assemblee.length(); i++) {
				JSONObject r = d.assemblee.getJSONObject(i);
				if (r.optString("idCondominio").equals(id)) {
					(r.optString("dataAssemblea1").compareTo(adesso) >= 0 ? future : passate).add(r);
				}
			}
			future.sort((a, b) -> a.optString("dataAssemblea1").compareTo(b.optString("dataAssemblea1")));
			passate.sort((a, b) -> b.optString("dataAssemblea1").compareTo(a.optString("dataAssemblea1")));
			future.addAll(passate);
			JSONArray a = new JSONArray();
			for (JSONObject r : future) {
				JSONObject o = new JSONObject();
				o.put("idAssemblea", r.optString("idAssemblea"));
				JSONArray punti = new JSONArray();
				for (int i = 0; i < r.getJSONArray("puntiOG").length(); i++) {
					JSONObject s = r.getJSONArray("puntiOG").getJSONObject(i);
					JSONObject x = new JSONObject();
					x.put("id", s.optString("id"));
					x.put("idTabella", s.optString("idTabella"));
					x.put("titolo", s.optString("titolo"));
					x.put("segnalazioni", new JSONArray());
					x.put("descrizione", s.optString("descrizione"));
					x.put("denominazioneTabella", s.optString("denominazioneTabella"));
					x.put("votazioni", new JSONArray());
					punti.put(x);
				}
				o.put("puntiOG", punti);
				o.put("verbaleAbilitato", r.optString("dataAssemblea1").compareTo(adesso) < 0);
				o.put("presenti", new JSONArray());
				o.put("convocazioneValida", true);
				for (String k : new String[] {"titolo", "dataAssemblea1", "luogo1", "dataAssemblea2", "luogo2", "testoConvocazione",
						"idCondominio"}) {
					o.put(k, r.optString(k));
				}
				o.put("straordinaria", r.optBoolean("straordinaria"));
				a.put(o);
			}
			return Dati.elenco("nRiunioni", "riunioni", a);
		});

		// [sk, idCondominio, ""]: newest first
		m.put("getAllegatiCondominio", p -> {
			JSONObject u = d.sessione(p);
			JSONArray tutti = Dati.diCondominio(d.allegatiCondominio, d.condominioDi(u, Dati.p(p, 1)).optString("idCondominio"));
			JSONArray a = new JSONArray();
			for (int i = 0; i < tutti.length(); i++) {
				JSONObject r = tutti.getJSONObject(i);
				JSONObject o = new JSONObject();
				o.put("id", r.optString("id"));
				o.put("idCategoria", r.optString("idCategoria"));
				o.put("idUtente", r.optString("idUtente"));
				o.put("dataAllegato", r.optString("data"));
				o.put("isLogo", r.optBoolean("isLogo"));
				o.put("tipo", r.optString("tipo"));
				o.put("link", r.optString("link"));
				o.put("nomeUtente", d.nomeUtente(r.optString("idUtente")));
				o.put("letto", true);
				o.put("nomeCategoria", r.optString("nomeCategoria"));
				o.put("titolo", r.optString("titolo"));
				a.put(o);
			}
			return Dati.elenco("nAllegati", "allegati", a);
		});

		// [sk, idCondominio, titolo, estensione, contenutoBase64]
		m.put("addAllegatoCondominio", p -> {
			JSONObject u = d.sessione(p);
			JSONObject c = d.condominioDi(u, Dati.p(p, 1));
			if (Dati.p(p, 2).trim().isEmpty()) {
				throw new ServerStandin.Errore("Titolo mancante");
			}
			JSONObject r = new JSONObject();
			r.put("id", d.nuovoId());
			r.put("idCondominio", c.optString("idCondominio"));
			r.put("idUtente", u.optString("id"));
			r.put("idCategoria", "3");
			r.put("nomeCategoria", "Documenti");
			r.put("titolo", Dati.p(p, 2));
			r.put("tipo", Dati.p(p, 3));
			r.put("link", d.salvaFile("documento", Dati.p(p, 4), Dati.p(p, 3)));
			r.put("data", Dati.adesso());
			r.put("isLogo", false);
			d.allegatiCondominio.put(r);
			return "OK";
		});

		// [sk, idCondominio]
		m.put("getSpese", p -> {
			JSONObject u = d.sessione(p);
			String id = d.condominioDi(u, Dati.p(p, 1)).optString("idCondominio");
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.spese.length(); i++) {
				JSONObject r = d.spese.getJSONObject(i);
				if (!r.optString("idCondominio").equals(id)) {
					continue;
				}
				JSONObject o = new JSONObject();
				o.put("descrizione", r.optString("descrizione"));
				o.put("dataContabile", r.optString("data"));
				o.put("denominazioneFornitore", r.optString("fornitore"));
				o.put("contabilizzato", r.optBoolean("contabilizzato"));
				o.put("importoTotale", r.optDouble("importo"));
				o.put("spiegazioneSpesa", r.optString("spiegazione"));
				o.put("debitoAnnoPrecedente", r.optBoolean("debitoAnnoPrecedente"));
				o.put("importoCondomino", r.optDouble("importoCondomino"));
				o.put("allegati", r.has("allegati") ? r.getJSONArray("allegati") : new JSONArray());
				a.put(o);
			}
			return Dati.elenco("nSpese", "spese", a);
		});
	}
}
