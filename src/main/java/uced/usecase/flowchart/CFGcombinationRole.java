/*
 * Builds one combined control flow graph for a use case and its cluster. Each cluster member's
 * graph is copied first, recording which copied node matches each original, and then every resume
 * node's copy is linked to the steps after the start of each related use case's copy. A generation
 * step event fires after copying and again after each use case is connected. The result is the
 * copied root of the use case given to the constructor.
 */
package uced.usecase.flowchart;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import uced.parser.IncorrectElementException;
import uced.stategraph.IState;
import uced.stategraph.events.generationEvent;
import uced.stategraph.events.generationEventClass;
import uced.usecase.NormalUseCase;
import uced.usecase.description.ResumeOperation;

public class CFGcombinationRole extends generationEventClass {

	private NormalUseCase usecase_;
	
	public CFGcombinationRole(NormalUseCase uc)
		{ usecase_=uc; }

	/**
	 * Returns null when this use case has no graph root or root node. The final name lookup
	 * expects the cluster to contain this use case itself.
	 */
	public UCNode generateCombinedCFG() throws IncorrectElementException {
		
		UCNode ucnode=usecase_.getCfgRoot();
		if (ucnode==null) return null;
		CFNode root=ucnode.getRootNode();
		if (root==null) return null;
		
		Set<NormalUseCase> cluster=usecase_.getUsecaseCluster();
		
		Hashtable<String, CFGCopyInfo> allcopies=copyClusterUseCases(cluster);
		firegenerationEvent(generationEvent.generationStep(this));
		
		Iterator<NormalUseCase> i=cluster.iterator();
		while (i.hasNext())	{
			 NormalUseCase uc=i.next();
			 connectToFollowingUseCases(uc,allcopies);
			 firegenerationEvent(generationEvent.generationStep(this));
		}
		
		
		CFGCopyInfo ucinfo=allcopies.get(usecase_.getName());
		return (UCNode)ucinfo.getCopyroot();
	}
	
	/**
	 * Resume nodes belong to the original graph, so each one is mapped to its copy through the
	 * recorded correspondence before linking. The copy then gets the outgoing links of each
	 * related use case's copied root node, so flow continues at that use case's first steps rather
	 * than at its root.
	 */
	private void connectToFollowingUseCases(NormalUseCase uc,Hashtable<String, CFGCopyInfo> allcopies) {
		
		Hashtable<IState, ResumeOperation> resumeNodes=uc.getResumeNodes();
		
		CFGCopyInfo ucinfo=allcopies.get(uc.getName());
		
		Enumeration e=resumeNodes.keys();
		while (e.hasMoreElements()) {
			CFNode rnode=(CFNode)e.nextElement();
			
			CFNode crnode=(CFNode)ucinfo.getCorrNodes().get(rnode);
			
			Vector<NormalUseCase> rucset=resumeNodes.get(rnode).getRelatedUseCase();
			
			Iterator<NormalUseCase> i=rucset.iterator();
			while (i.hasNext()) {
				NormalUseCase ruc=i.next();		
				UCNode ucfnode=(UCNode)allcopies.get(ruc.getName()).getCopyroot();
				
				CFNode cfnode=ucfnode.getRootNode();
				CFNode.linkToFollowingNodes(crnode,cfnode);
			}
		}
			
	}

	/**
	 * Copies are keyed by use case name, so two members with the same name would leave only the
	 * later copy. Any member without a graph root aborts the whole combination with
	 * IncorrectElementException.
	 */
	private Hashtable<String, CFGCopyInfo> copyClusterUseCases(Set<NormalUseCase> usecaseCluster) throws IncorrectElementException 	{
		
			Hashtable<String, CFGCopyInfo> allcopies=new Hashtable<String, CFGCopyInfo>();	

			Iterator<NormalUseCase> i=usecaseCluster.iterator();
			while (i.hasNext())	{
				NormalUseCase uc=i.next();
				UCNode root=uc.getCfgRoot();
				if (root==null)
					throw new IncorrectElementException(" Use case "+"\""+uc.getName()+"\""+" has not been validated. Validate the Use Case model and try again.");
				
				Hashtable<IState,IState> corrNodes=new Hashtable<IState,IState>();
				
				UCNode croot=root.copy(corrNodes);
				allcopies.put(uc.getName(),new CFGCopyInfo(uc,croot,corrNodes));
			}
			return allcopies;
	}
	
	
	/**
	 * Holds one use case, the root of its copied graph and the map from each original node to its
	 * copy.
	 */
	class CFGCopyInfo {
		private NormalUseCase usecase;
	    private IState copyroot;
	    private Hashtable<IState,IState> corrNodes;

		public CFGCopyInfo(NormalUseCase uc,IState croot,Hashtable<IState,IState> corrNodes) {
			usecase=uc;
			copyroot=croot;
			this.corrNodes=corrNodes;
		}
		
		public IState getCopyroot() {return copyroot;}
		
		public Hashtable<IState,IState> getCorrNodes() {return corrNodes;}
		
		public NormalUseCase getUsecase() {return usecase;}
	}
		
}
