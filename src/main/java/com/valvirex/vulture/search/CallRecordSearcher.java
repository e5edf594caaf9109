package com.valvirex.vulture.search;

import com.valvirex.android.pinyin.match.KeypadMatcher;
import com.valvirex.android.pinyin.model.KeyQuery;
import com.valvirex.vulture.search.CallRecordSearchModel.SearchType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * nemo seachers, support pinyin and phone number fuzzy searching
 *
 */
public class CallRecordSearcher {
	
	/**
	 * filter the call records by key words
	 * @param nemoDicArrayList   nemo arraylist
	 * @param keyString          search key words
	 * @return                   filtered arraylist
	 */
	public static ArrayList<CallRecordSearchModel> filter(ArrayList<CallRecordSearchModel>  nemoDicArrayList, String keyString){
		ArrayList<CallRecordSearchModel> fliterNemoArrayList = new ArrayList<CallRecordSearchModel>();
		
		/*check input*/
		if(nemoDicArrayList != null){
			// The models are shared and changed in place, so old search type and matched text are
			// cleared on every input record before matching.
			for(CallRecordSearchModel callRecordSearchModel : nemoDicArrayList){
				callRecordSearchModel.setSearchType(SearchType.SearchByNull);
				callRecordSearchModel.clearMatchedText();
			}
		}
		
		/*show all nemo if search text is null*/
		if (keyString == null) { 
			/*prepare for result arraylist*/
			if(fliterNemoArrayList != null){
			    fliterNemoArrayList.clear();		
			}else{
				fliterNemoArrayList = new ArrayList<CallRecordSearchModel>();
			}
			
			if(nemoDicArrayList != null){
				// A null key returns every record in input order, without sorting.
				fliterNemoArrayList.addAll(nemoDicArrayList);
			}
			
		} else {							
			/*filtered by phone number or pinyin matching*/
		
			/*prepare for result arraylist*/
			if(fliterNemoArrayList != null){
			    fliterNemoArrayList.clear();		
			}else{
				fliterNemoArrayList = new ArrayList<CallRecordSearchModel>();
			}
			
			/*search key ord*/
			int arraySize = nemoDicArrayList == null ? 0 : nemoDicArrayList.size();
			for(int i=0; i<arraySize; i++){
				KeyQuery nameInfo = nemoDicArrayList.get(i).getNameInfo();
	
				/*match by key word directly*/
				if (nemoDicArrayList.get(i).getDailNumber().contains(keyString)) {
                        /* add to the array list*/
    		        nemoDicArrayList.get(i).setSearchType(SearchType.SearchByPhoneNumber);
    		        nemoDicArrayList.get(i).setMatchedText(keyString);
    		        // The start is an index into the dial number. For example, key "80" in "13800"
    		        // gives 3.
    		        nemoDicArrayList.get(i).setMatchStart(nemoDicArrayList.get(i).getDailNumber().indexOf(keyString));
    		        nemoDicArrayList.get(i).setMatchLength(keyString.length());
    		        fliterNemoArrayList.add(nemoDicArrayList.get(i));
	            }else if (true == KeypadMatcher.matches(nameInfo, keyString)) {		
					/* add to the array list*/
					nemoDicArrayList.get(i).setSearchType(SearchType.SearchByName);
				    nemoDicArrayList.get(i).setMatchedText(nameInfo.getMatched().toString());
				    // For a name match, the start is where the matched text sits in the display
				    // name, or -1 if it is not a substring of it.
				    nemoDicArrayList.get(i).setMatchStart(nemoDicArrayList.get(i).getDisplayName().indexOf(nameInfo.getMatched().toString()));
				    nemoDicArrayList.get(i).setMatchLength(nemoDicArrayList.get(i).getMatchedText().length());
				    fliterNemoArrayList.add(nemoDicArrayList.get(i));                   
				}
			}
			
			/*sort result based on the order of serach key matching*/
			if(fliterNemoArrayList.size()>0){
				// Collections.sort is stable, so records with equal match starts keep their input
				// order.
				Collections.sort(fliterNemoArrayList, CallRecordSearchModel.matchPositionComparator);	
			}  	
		}
		
		// Never null. With a non-null key and a null input list, the result is empty.
		return fliterNemoArrayList;
	}
	
}
