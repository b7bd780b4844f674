/*
 * Lists search options, one row per option name, and keeps a per-position on/off flag in a map
 * that callers flip with toggleOption and read with isInCollection. getView shows only the option
 * name and does not read the flags.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivenix.it.R;

import java.util.HashMap;

public class AdapterLsPRicercaFornitori extends BaseAdapter {

	private Activity activity;                    
	private String[] dataTipoOpzione;
	private static LayoutInflater inflater=null;
	public TitleLoader titleLoader;
	public TextLoader textLoader;
	


	/**
	 * Keyed by row position; a missing key counts as off, the same as false.
	 */
	private HashMap<Integer,Boolean> stParametriRicerca=new HashMap<Integer,Boolean>(); 
	
	public AdapterLsPRicercaFornitori(Activity a, String[] dOpzione){
		activity=a;
		dataTipoOpzione=dOpzione;
		
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleLoader=new TitleLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return dataTipoOpzione.length;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void toggleOption(int position){
		// Absent or false becomes true, and true becomes false; for example, three toggles on
		// position 2 leave it true.
		if(!isInCollection(position)){
			stParametriRicerca.put(position, true);
		}else{
			stParametriRicerca.put(position, false);
		}
	}
	public boolean isInCollection(int position){
		// The reference comparison works because put autoboxes true to the cached Boolean.TRUE; a
		// null from a missing key gives false.
		return (stParametriRicerca.get(position) == Boolean.TRUE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.elem_lista_parametri_ricerca_fornitori, null); 

		TextView nomeOpzione = (TextView)vi.findViewById(R.id.opzione); 
		


		String nomeOp = dataTipoOpzione[position];
		titleLoader.DisplayTitle(nomeOp , nomeOpzione);
		return vi;
	}
}
