/*
 * Stand-in of the app's server (NOT the real server), written from the app's calls: provinces of a region,
 * supplier search and the administrator's suppliers (all seeded).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Fornitori {

	static void registra(Map<String, ServerStandin.Metodo> m, final Dati d) {

		// [sk (null), idRegione]: result is an array
		m.put("getProvince", p -> {
			JSONObject r = Dati.trova(d.regioni, "id", Dati.p(p, 1));
			if (r == null) {
				throw new ServerStandin.Errore("Regione inesistente");
			}
			JSONArray a = new JSONArray();
			for (int i = 0; i < r.getJSONArray("province").length(); i++) {
				JSONObject s = r.getJSONArray("province").getJSONObject(i);
				JSONObject o = new JSONObject();
				o.put("id", s.optString("id"));
				o.put("nome", s.optString("nome"));
				a.put(o);
			}
			return a;
		});

		// [sk, idNazione, idRegione, idProvincia, "", idCategoria, "", limite]; "" = no filter
		m.put("searchFornitori", p -> {
			d.sessione(p);
			String regione = Dati.p(p, 2);
			String provincia = Dati.p(p, 3);
			String categoria = Dati.p(p, 5);
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.fornitori.length(); i++) {
				JSONObject f = d.fornitori.getJSONObject(i);
				if ((regione.isEmpty() || f.optString("idRegione").equals(regione))
						&& (provincia.isEmpty() || f.optString("provincia").equals(provincia))
						&& (categoria.isEmpty() || f.optString("idCategoria").equals(categoria))) {
					a.put(fornitore(d, f, ""));
				}
			}
			return Dati.elenco("nFornitori", "fornitori", a);
		});

		// [sk, testo cercato, "", limite]: suppliers in the caller's address book
		m.put("getElencoFornitoriDiAmministratore", p -> {
			JSONObject u = d.sessione(p);
			String cerca = Dati.p(p, 1).trim().toLowerCase();
			JSONArray a = new JSONArray();
			for (int i = 0; i < d.fornitori.length(); i++) {
				JSONObject f = d.fornitori.getJSONObject(i);
				JSONArray amm = f.getJSONArray("amministratori");
				for (int j = 0; j < amm.length(); j++) {
					if (amm.getString(j).equals(u.optString("id"))
							&& (f.optString("ragioneSociale") + " " + f.optString("descrizioneServizio")).toLowerCase().contains(cerca)) {
						a.put(fornitore(d, f, u.optString("id") + "-" + f.optString("idFornitore")));
					}
				}
			}
			return Dati.elenco("nFornitori", "fornitori", a);
		});
	}

	private static JSONObject fornitore(Dati d, JSONObject f, String idFornitoreDiAmministratore) throws Exception {
		JSONObject regione = Dati.trova(d.regioni, "id", f.optString("idRegione"));
		JSONObject categoria = Dati.trova(d.categorie, "id", f.optString("idCategoria"));
		JSONObject provincia = regione == null ? null : Dati.trova(regione.getJSONArray("province"), "id", f.optString("provincia"));
		JSONObject o = new JSONObject();
		o.put("ratingMedio", f.optInt("ratingMedio"));
		o.put("ratingDisponibilita", f.optInt("ratingDisponibilita"));
		o.put("ratingPrezzo", f.optInt("ratingPrezzo"));
		o.put("ratingServizio", f.optInt("ratingServizio"));
		o.put("feedbackRicevuti", f.optInt("feedbackRicevuti"));
		o.put("telefono1", f.optString("telefono1"));
		o.put("telefono2", "");
		o.put("telefono3", "");
		o.put("fax", "");
		o.put("localitaServizio", f.optString("localita"));
		o.put("prezzo", "");
		o.put("descrizioneServizio", f.optString("descrizioneServizio"));
		JSONArray regioni = new JSONArray();
		if (regione != null) {
			regioni.put(new JSONObject().put("id", regione.optString("id")).put("nome", regione.optString("nome")));
		}
		o.put("regioni", regioni);
		JSONArray province = new JSONArray();
		if (provincia != null) {
			province.put(new JSONObject().put("id", provincia.optString("id")).put("nome", provincia.optString("nome")));
		}
		o.put("province", province);
		JSONArray categorie = new JSONArray();
		if (categoria != null) {
			categorie.put(new JSONObject().put("id", categoria.optString("id")).put("nome", categoria.optString("nome")));
		}
		o.put("categorie", new JSONObject().put("categorie", categorie));
		o.put("offerteInCorso", new JSONObject().put("offerte", new JSONArray()));
		o.put("comuni", new JSONArray());
		o.put("nazioni", new JSONArray().put(new JSONObject().put("id", "1").put("nome", "Italia")));
		o.put("allegati", new JSONArray());
		o.put("cap", f.optString("cap"));
		o.put("curiosita", f.optString("curiosita"));
		o.put("ragioneSociale", f.optString("ragioneSociale"));
		o.put("provincia", f.optString("provincia"));
		o.put("codiceFiscale", f.optString("partitaIva"));
		o.put("partitaIva", f.optString("partitaIva"));
		o.put("nazione", "Italia");
		o.put("username", f.optString("email"));
		o.put("localita", f.optString("localita"));
		o.put("urlThumb", f.optString("urlAvatar"));
		o.put("urlAvatar", f.optString("urlAvatar"));
		o.put("aliquotaRitenuta", 0.0);
		o.put("disponibilita", "");
		o.put("aggiungibileAdAnagrafiche", idFornitoreDiAmministratore.isEmpty());
		o.put("idUtente", "F" + f.optString("idFornitore"));
		o.put("indirizzo", f.optString("indirizzo"));
		o.put("idFornitoreDiAmministratore", idFornitoreDiAmministratore);
		o.put("codiceTributario", "");
		o.put("idFornitore", f.optString("idFornitore"));
		o.put("email", f.optString("email"));
		o.put("sitoWeb", f.optString("sitoWeb"));
		return o;
	}
}
